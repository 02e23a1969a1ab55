// Stand-in for io.realm.RealmModel (Realm Java 5.x): the mark of a class Realm can store. This in-memory
// stand-in stores RealmObject subclasses (all the app's models are).
package io.realm;

public interface RealmModel {
}
