package com.dratetia.encounter.data.local.model;

import app.realm.proxy.TweetPhotoAccessor;

import io.realm.RealmObject;

/**
 * One picture of a TweetTask (a post waiting to be published): local path, size and uploaded URL, all
 * text. Fields as in the Realm proxy schema (TweetPhotoProxy).
 */
public class TweetPhoto extends RealmObject implements TweetPhotoAccessor {

    public String path;
    public String iconWidth;
    public String iconHeight;
    public String iconUrl;

    public String realmGet$iconHeight() {
        return iconHeight;
    }

    public String realmGet$iconUrl() {
        return iconUrl;
    }

    public String realmGet$iconWidth() {
        return iconWidth;
    }

    public String realmGet$path() {
        return path;
    }

    public void realmSet$iconHeight(String value) {
        iconHeight = value;
    }

    public void realmSet$iconUrl(String value) {
        iconUrl = value;
    }

    public void realmSet$iconWidth(String value) {
        iconWidth = value;
    }

    public void realmSet$path(String value) {
        path = value;
    }
}
