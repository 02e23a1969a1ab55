// Stand-in for io.realm.exceptions.RealmMigrationNeededException (Realm Java 5.x): thrown by the in-memory
// store when a higher schemaVersion opens a store and the configuration has neither a migration nor
// deleteRealmIfMigrationNeeded.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
