package com.dratetia.encounter.data.local.model;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * The migration of the store config "default2.realm" (schema version 17, RealmDataHelper.initRealmConfig).
 * No trace is left of the schema steps before version 17, so none is replayed here: a store
 * opened with an older version keeps its objects, which already have the fields of the current classes.
 */
public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
