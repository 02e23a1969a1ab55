// Stand-in for io.realm.DynamicRealm (Realm Java 5.x): the handle a RealmMigration receives. The in-memory
// store keeps objects of the app's current classes, so it has no schema to edit; nothing is called on it.
package io.realm;

public class DynamicRealm {

    final RealmConfiguration configuration;

    DynamicRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }
}
