package com.dratetia.encounter.data.local.model;

import app.realm.proxy.UserHoleMsgsAccessor;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The hole messages kept for one user, one record per userId. Fields as in the Realm proxy
 * schema (UserHoleMsgsRealmProxy).
 */
public class UserHoleMsgs extends RealmObject implements UserHoleMsgsAccessor {

    @PrimaryKey
    public String userId;
    public RealmList<HoleMsg> holeMsgs;

    public String realmGet$userId() {
        return userId;
    }

    public RealmList<HoleMsg> realmGet$holeMsgs() {
        return holeMsgs;
    }
}
