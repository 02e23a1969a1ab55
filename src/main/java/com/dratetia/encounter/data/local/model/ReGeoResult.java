package com.dratetia.encounter.data.local.model;

import app.realm.proxy.GeoLocationAccessor;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A reverse-geocoded place that groups gallery photos (RealmDataHelper.buildGeoResult). Stored without a
 * primary key; areaId names the area. Fields as in the Realm proxy schema (ReGeoResultRealmProxy).
 */
public class ReGeoResult extends RealmObject implements GeoLocationAccessor {

    public double latitude;
    public double longitude;
    public String country;
    public String province;
    public String city;
    public String district;
    public String streetName;
    public String address;
    public String matchCount;
    public String locationType;
    public String cityCode;
    public String adCode;

    /**
     * Photo paths joined by commas. Starts empty, not null: buildGeoResult appends each path to it.
     */
    public String phIdentifiers = "";
    public String areaId;
    public String dateTime;
    public RealmList<ReGeoResult> suggestRecommendInfos;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getPhIdentifiers() {
        return phIdentifiers;
    }

    public double realmGet$longitude() {
        return longitude;
    }

    public double realmGet$latitude() {
        return latitude;
    }

    public String realmGet$cityCode() {
        return cityCode;
    }

    public String realmGet$areaId() {
        return areaId;
    }

    public String realmGet$address() {
        return address;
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

    public String realmGet$locationType() {
        return locationType;
    }

    public String realmGet$adCode() {
        return adCode;
    }

    public String realmGet$matchCount() {
        return matchCount;
    }

    public RealmList<ReGeoResult> realmGet$suggestRecommendInfos() {
        return suggestRecommendInfos;
    }

    public String realmGet$dateTime() {
        return dateTime;
    }

    public String realmGet$phIdentifiers() {
        return phIdentifiers;
    }

    public void realmSet$longitude(double value) {
        longitude = value;
    }

    public void realmSet$latitude(double value) {
        latitude = value;
    }

    public void realmSet$cityCode(String value) {
        cityCode = value;
    }

    public void realmSet$areaId(String value) {
        areaId = value;
    }

    public void realmSet$address(String value) {
        address = value;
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

    public void realmSet$locationType(String value) {
        locationType = value;
    }

    public void realmSet$adCode(String value) {
        adCode = value;
    }

    public void realmSet$matchCount(String value) {
        matchCount = value;
    }

    public void realmSet$dateTime(String value) {
        dateTime = value;
    }

    public void realmSet$phIdentifiers(String value) {
        phIdentifiers = value;
    }
}
