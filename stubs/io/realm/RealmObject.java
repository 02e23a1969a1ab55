// Stand-in for io.realm.RealmObject (Realm Java 5.x): base class of the app's stored models. A managed
// object is the very instance the in-memory RealmStore holds, so its fields are the stored values; the
// store links are transient so Gson never sees them.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient RealmStore realm$store;
    transient boolean realm$deleted;

    /**
     * Removes this object from its Realm (and from every list that links to it). Needs a write
     * transaction on the calling thread.
     */
    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realm$deleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        realm$store.delete(this);
    }
}
