/*
 * Declares getter and setter pairs for the fields of a tweet task record: text content and its
 * type, a user id and a batch id, location strings (latitude, longitude, country, province, city,
 * district, street, address and two codes), a list of TweetPhoto and a publish flag. Each field
 * except photos has both a realmGet$ and a realmSet$ method. Photos has only a getter here.
 */
package app.realm.proxy;

import com.dratetia.encounter.data.local.model.TweetPhoto;

import io.realm.RealmList;

public interface TweetTaskAccessor {
    String realmGet$adCode();
    String realmGet$address();
    String realmGet$batchId();
    String realmGet$city();
    String realmGet$cityCode();
    String realmGet$content();
    String realmGet$contentType();
    String realmGet$country();
    String realmGet$district();
    String realmGet$latitude();
    String realmGet$locationType();
    String realmGet$longitude();
    RealmList<TweetPhoto> realmGet$photos();
    String realmGet$province();
    /**
     * publishDone is a boxed Boolean, so null can be returned as a value distinct from false.
     */
    Boolean realmGet$publishDone();
    String realmGet$streetName();
    String realmGet$userId();
    void realmSet$adCode(String value);
    void realmSet$address(String value);
    void realmSet$batchId(String value);
    void realmSet$city(String value);
    void realmSet$cityCode(String value);
    void realmSet$content(String value);
    void realmSet$contentType(String value);
    void realmSet$country(String value);
    void realmSet$district(String value);
    void realmSet$latitude(String value);
    void realmSet$locationType(String value);
    void realmSet$longitude(String value);
    void realmSet$province(String value);
    void realmSet$publishDone(Boolean value);
    void realmSet$streetName(String value);
    void realmSet$userId(String value);
}
