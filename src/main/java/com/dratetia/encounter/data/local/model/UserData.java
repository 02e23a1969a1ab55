package com.dratetia.encounter.data.local.model;

import com.dratetia.encounter.data.remote.entity.User;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Name and avatar of a user as last seen, so chat screens can show them without asking the server.
 * One record per userId (RealmDataHelper saves with copyToRealmOrUpdate).
 */
public class UserData extends RealmObject {

    @PrimaryKey
    public String userId;
    public String userName;
    public String headUrl;

    public void init(User user) {
        userId = user.userId;
        userName = user.userName;
        headUrl = user.headUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
