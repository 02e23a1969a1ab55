/*
 * Declares accessors for a stored location record. It pairs getters and setters for coordinates
 * and for text address parts such as country, province, city, district and street, plus a match
 * count, a time and an identifier string, all kept as text. The ReGeoResult list has a getter here
 * and no setter, so implementers hand out that list for callers to change.
 */
package app.realm.proxy;

import com.dratetia.encounter.data.local.model.ReGeoResult;

import io.realm.RealmList;

public interface GeoLocationAccessor {

    /**
     * Coordinates are the only two primitive double fields; every other scalar here, including
     * matchCount and dateTime, is a String.
     */
    public double realmGet$longitude();

    public double realmGet$latitude();

    public String realmGet$cityCode();

    public String realmGet$areaId();

    public String realmGet$address();

    public String realmGet$country();

    public String realmGet$province();

    public String realmGet$city();

    public String realmGet$district();

    public String realmGet$streetName();

    public String realmGet$locationType();

    public  String realmGet$adCode();

    public String realmGet$matchCount();

    public RealmList<ReGeoResult> realmGet$suggestRecommendInfos();

    public String realmGet$dateTime();

    public String realmGet$phIdentifiers();

    public void realmSet$longitude(double value);

    public void realmSet$latitude(double value);

    public void realmSet$cityCode(String value);

    public void realmSet$areaId(String value);

    public void realmSet$address(String value);

    public void realmSet$country(String value);

    public void realmSet$province(String value);

    public void realmSet$city(String value);

    public void realmSet$district(String value);

    public void realmSet$streetName(String value);

    public void realmSet$locationType(String value);

    public void realmSet$adCode(String value);

    public void realmSet$matchCount(String value);

    public void realmSet$dateTime(String value);

    public void realmSet$phIdentifiers(String value);


}
