package com.dratetia.encounter.data.local.model;

import app.realm.proxy.TweetTaskAccessor;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A post published in the background: its text, pictures and place; publishDone tells whether it went out.
 * Event.BackstagePublishFailMessage carries one when publishing fails. Fields as in the Realm proxy
 * schema (e/b/t0) and accessor interface (TweetTaskAccessor).
 */
public class TweetTask extends RealmObject implements TweetTaskAccessor {

    public String userId;
    public RealmList<TweetPhoto> photos;
    public String contentType;
    public String content;
    public String latitude;
    public String longitude;
    public String country;
    public String province;
    public String city;
    public String district;
    public String streetName;
    public String address;
    public String cityCode;
    public String adCode;
    public String locationType;
    public String batchId;
    public Boolean publishDone;

    public String realmGet$userId() {
        return userId;
    }

    public RealmList<TweetPhoto> realmGet$photos() {
        return photos;
    }

    public String realmGet$contentType() {
        return contentType;
    }

    public String realmGet$content() {
        return content;
    }

    public String realmGet$latitude() {
        return latitude;
    }

    public String realmGet$longitude() {
        return longitude;
    }

    public String realmGet$country() {
        return country;
    }

    public String realmGet$province() {
        return province;
    }

    public String realmGet$city() {
        return city;
    }

    public String realmGet$district() {
        return district;
    }

    public String realmGet$streetName() {
        return streetName;
    }

    public String realmGet$address() {
        return address;
    }

    public String realmGet$cityCode() {
        return cityCode;
    }

    public String realmGet$adCode() {
        return adCode;
    }

    public String realmGet$locationType() {
        return locationType;
    }

    public String realmGet$batchId() {
        return batchId;
    }

    public Boolean realmGet$publishDone() {
        return publishDone;
    }

    public void realmSet$userId(String value) {
        userId = value;
    }

    public void realmSet$contentType(String value) {
        contentType = value;
    }

    public void realmSet$content(String value) {
        content = value;
    }

    public void realmSet$latitude(String value) {
        latitude = value;
    }

    public void realmSet$longitude(String value) {
        longitude = value;
    }

    public void realmSet$country(String value) {
        country = value;
    }

    public void realmSet$province(String value) {
        province = value;
    }

    public void realmSet$city(String value) {
        city = value;
    }

    public void realmSet$district(String value) {
        district = value;
    }

    public void realmSet$streetName(String value) {
        streetName = value;
    }

    public void realmSet$address(String value) {
        address = value;
    }

    public void realmSet$cityCode(String value) {
        cityCode = value;
    }

    public void realmSet$adCode(String value) {
        adCode = value;
    }

    public void realmSet$locationType(String value) {
        locationType = value;
    }

    public void realmSet$batchId(String value) {
        batchId = value;
    }

    public void realmSet$publishDone(Boolean value) {
        publishDone = value;
    }
}
