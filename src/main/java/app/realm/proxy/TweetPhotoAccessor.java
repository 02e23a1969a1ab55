/*
 * Declares string getters and setters for the photo fields path, iconWidth, iconHeight and
 * iconUrl, which TweetPhotoProxy implements against row columns.
 */
package app.realm.proxy;

/**
 * 推文图片对象RealmObject访问接口
 *
 */
public interface TweetPhotoAccessor {

    String realmGet$iconHeight();
    String realmGet$iconUrl();
    String realmGet$iconWidth();
    String realmGet$path();

    void realmSet$iconHeight(String value);
    void realmSet$iconUrl(String value);
    void realmSet$iconWidth(String value);
    void realmSet$path(String value);
}
