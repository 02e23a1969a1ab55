// Stand-in for io.realm.exceptions.RealmPrimaryKeyConstraintException (Realm Java 5.x): thrown by the
// in-memory store when copyToRealm meets a primary key value that is already stored.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
