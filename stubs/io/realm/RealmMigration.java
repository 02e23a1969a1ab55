// Stand-in for io.realm.RealmMigration (Realm Java 5.x): run by the in-memory store when a configuration
// with a higher schemaVersion opens a store that was opened before with a lower one.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
