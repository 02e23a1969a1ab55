package app.cache.user;

import android.media.ExifInterface;
import android.text.TextUtils;

import app.api.MemberPostApi;
import app.util2.LocationUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.dratetia.encounter.data.local.model.HoleMsg;
import com.dratetia.encounter.data.local.model.Migration;
import com.dratetia.encounter.data.local.model.ReGeoResult;
import com.dratetia.encounter.data.local.model.UserData;
import com.dratetia.encounter.data.local.model.UserPlace;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.receiver.PushMessage;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.utils.PhotoUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RealmDataHelper {

    public static void initRealmConfig(String userId) {
        // Configuration is applied only when userId is null or empty. A non-empty id leaves it
        // unchanged.
        if(TextUtils.isEmpty(userId)){
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
            builder.name("default2.realm");
            builder.schemaVersion(17L);
            builder.migration(new Migration());
            builder.deleteRealmIfMigrationNeeded();
            Realm.setDefaultConfiguration(builder.build());
        }
    }

    /**
     * Uses the caller's open realm and does not close it.
     */
    public static UserData getUserData(Realm realm,String targetId){
        RealmQuery<UserData> rlt = realm.where(UserData.class);
        rlt.equalTo("userId", targetId);
        UserData userData = rlt.findFirst();
        return userData;
    }

    public static void insertMissingUsers(final ArrayList<User> users) {
        if (users != null && !users.isEmpty()) {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < users.size(); i++) {
                        User user = users.get(i);
                        // Null users and users failing isValid are skipped rather than aborting
                        // the batch.
                        if (user == null || !user.isValid()) {
                            continue;
                        }
                        RealmQuery<UserData> rlt = realm.where(UserData.class);
                        rlt.equalTo("userId", user.userId);
                        UserData userData = rlt.findFirst();
                        // Existing entries are left as they are. Only user ids with no UserData
                        // yet get a record.
                        if (userData == null) {
                            userData = new UserData();
                            userData.init(user);
                            realm.copyToRealmOrUpdate(userData);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // realm is closed only in the success and error callbacks, not right after the
                    // call, so both outcomes release it.
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        }
    }

    public static void saveUser(final User user) {
        if (user != null && user.isValid()) {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    UserData userData = new UserData();
                    userData.init(user);
                    // A missing thumbnail falls back to headUrl with a resize suffix, e.g. "a.jpg"
                    // becomes "a.jpg?x-oss-process=image/resize,m_fill,h_100,w_100".
                    if (!TextUtils.isEmpty(user.thumbUrl)) {
                        userData.setHeadUrl(user.thumbUrl);
                    } else {
                        userData.setHeadUrl(user.headUrl + "?x-oss-process=image/resize,m_fill,h_100,w_100");
                    }
                    realm.copyToRealmOrUpdate(userData);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        }
    }

    public static void saveUsers(final ArrayList<User> users) {
        if (users != null && !users.isEmpty()) {
            final Realm realm = Realm.getDefaultInstance();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (int i = 0; i < users.size(); i++) {
                        User user = users.get(i);
                        // Every user in the list is rebuilt, including the head URL, whether or
                        // not an entry already exists.
                        UserData userData = new UserData();
                        userData.init(user);
                        if (!TextUtils.isEmpty(user.thumbUrl)) {
                            userData.setHeadUrl(user.thumbUrl);
                        } else {
                            userData.setHeadUrl(user.headUrl + "?x-oss-process=image/resize,m_fill,h_100,w_100");
                        }
                        realm.copyToRealmOrUpdate(userData);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    realm.close();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    realm.close();
                }
            });
        }
    }

    public static void fillConversationPortraits(List<Conversation> conversationList) {
        if (conversationList != null && conversationList.size() > 0) {
            // One realm serves every lookup in the loop and is closed once afterwards.
            Realm realm = Realm.getDefaultInstance();
            for (int i = 0; i < conversationList.size(); i++) {
                io.rong.imlib.model.Conversation con = conversationList.get(i);
                String targetId = con.getTargetId();
                UserData userData = getUserData(realm, targetId);
                // A conversation whose cached user lacks a head URL or name keeps its current
                // portrait and triggers a member refresh instead.
                if (userData == null || TextUtils.isEmpty(userData.getHeadUrl())
                        || TextUtils.isEmpty(userData.getUserName())
                ) {
                    MemberPostApi.refreshMember(targetId);
                } else {
                    con.setPortraitUrl(userData.getHeadUrl());
                    con.setSenderUserName(userData.getUserName());
                }
            }
            realm.close();
        }
    }

    public static ReGeoResult findCachedGeoResult(double[] latlng) {
        ReGeoResult geoResult = null;
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<ReGeoResult> rlt = realm.where(ReGeoResult.class);
        // Both coordinates are matched exactly, so only the identical latitude and longitude pair
        // finds a cached entry. latlng must hold at least two values.
        rlt.equalTo("latitude", latlng[0]);
        rlt.equalTo("longitude", latlng[1]);
        ReGeoResult geoResult_cached = rlt.findFirst();
        if (geoResult_cached != null) {
            // A cached Chinese entry missing its province or city is ignored, so the caller sees
            // null as if nothing were cached.
            if (!"中国".equals(geoResult_cached.getCountry()) ||
                    !(TextUtils.isEmpty(geoResult_cached.getProvince())||TextUtils.isEmpty(geoResult_cached.getCity()))) {
                // A new ReGeoResult is built from the field values, so the caller does not hold
                // the instance read from realm, which is closed below.
                geoResult = copyGeoResult(geoResult_cached);
            }
        }
        realm.close();
        return geoResult;
    }

    public static ReGeoResult copyGeoResult(ReGeoResult geoResult_cached) {
        if(geoResult_cached == null){
            return null;
        }
        ReGeoResult geoResult = new ReGeoResult();
        geoResult.realmSet$latitude(geoResult_cached.realmGet$latitude());
        geoResult.realmSet$longitude(geoResult_cached.realmGet$longitude());;
        geoResult.realmSet$country(geoResult_cached.realmGet$country());
        geoResult.realmSet$province(geoResult_cached.realmGet$province());
        geoResult.realmSet$city(geoResult_cached.realmGet$city());
        geoResult.realmSet$district(geoResult_cached.realmGet$district());
        geoResult.realmSet$streetName(geoResult_cached.realmGet$streetName());
        geoResult.realmSet$address(geoResult_cached.realmGet$address());
        geoResult.realmSet$matchCount(geoResult_cached.realmGet$matchCount());
        geoResult.realmSet$locationType(geoResult_cached.realmGet$locationType());
        geoResult.realmSet$cityCode(geoResult_cached.realmGet$cityCode());
        geoResult.realmSet$adCode(geoResult_cached.realmGet$adCode());
        geoResult.realmSet$phIdentifiers(geoResult_cached.realmGet$phIdentifiers());
        geoResult.realmSet$cityCode(geoResult_cached.realmGet$cityCode());
        geoResult.realmSet$areaId(geoResult_cached.realmGet$areaId());
        geoResult.realmSet$dateTime(geoResult_cached.realmGet$dateTime());
        return geoResult;
    }

    public static HashMap<String, ArrayList<Photo>> loadPhotosByArea() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<ReGeoResult> rlt = realm.where(ReGeoResult.class);
        rlt.isNotNull("areaId");
        RealmResults<ReGeoResult> results = rlt.findAll();
        HashMap<String, ArrayList<Photo>> photoByArea = new HashMap<>();
        for (final ReGeoResult geoResult : results) {
            final String areaId = geoResult.realmGet$areaId();
            String phIdentifiers = geoResult.realmGet$phIdentifiers();
            // Photo paths are stored comma-separated in phIdentifiers.
            String[] paths = phIdentifiers.split(",");

            ArrayList<Photo> photosSelected = new ArrayList<>();
            for (String phIdentifier : paths) {
                try {
                    Photo photo = new Photo();
                    photo.path = phIdentifier;
                    ExifInterface exifInterface = new ExifInterface(phIdentifier);
                    photo.hasLatLng = exifInterface.getLatLong(photo.gpsLatLng);
                    // A photo is kept only if its EXIF has a lat/lng that passes isValidLatLng.
                    // Paths ExifInterface cannot read are logged and skipped.
                    if (photo.hasLatLng && PhotoUtils.isValidLatLng(photo.gpsLatLng[0], photo.gpsLatLng[1])) {
                        LocationUtils.convertCoordinates(photo.gpsLatLng, photo.latLng);
                        photosSelected.add(photo);
                        photo.areaId = areaId;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // An area without any usable photo is dropped from the cache
            if (photosSelected.isEmpty()) {
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        ReGeoResult stale = getGeoResultByArea(realm, areaId);
                        if (stale != null) {
                            stale.deleteFromRealm();
                        }
                    }
                });
            } else {
                photoByArea.put(areaId, photosSelected);
            }
        }
        realm.close();
        return photoByArea;
    }

    public static ReGeoResult getGeoResultByArea(Realm realm, String areaId) {
        RealmQuery<ReGeoResult> rlt = realm.where(ReGeoResult.class);
        rlt.equalTo("areaId",areaId);
        ReGeoResult result = rlt.findFirst();
        return result;
    }

    /**
     * bestLatLng is read as {latitude, longitude}. Every return path closes realm, and the result
     * is a copy built by copyGeoResult rather than the instance handed to realm.copyToRealm.
     */
    public static ReGeoResult buildGeoResult(String areaId, double[] bestLatLng,
                                             final RegeocodeAddress address,
                                             ArrayList<Photo> photos) {
        Realm realm = Realm.getDefaultInstance();
        final ReGeoResult geoResult = new ReGeoResult();
        geoResult.realmSet$areaId(areaId);
        geoResult.realmSet$latitude(bestLatLng[0]);
        geoResult.realmSet$longitude(bestLatLng[1]);
        String addressCountry = address.getCountry();
        String addressProvince = address.getProvince();
        String addressCity = address.getCity();
        String addressDistrict = address.getDistrict();
        // The fallbacks chain: an empty city takes the district, and then an empty province takes
        // the city. With city "", district "X" and province "", both city and province end up "X".
        if (TextUtils.isEmpty(addressCity)) {
            addressCity = addressDistrict;
        }
        if (TextUtils.isEmpty(addressProvince)) {
            addressProvince = addressCity;
        }
        // This is reached only when the province was set but city and district were both empty.
        // For Taiwan, the province then stands in as the city.
        if (TextUtils.isEmpty(addressCity) && !TextUtils.isEmpty(addressProvince)) {
            if (addressProvince.contains("台湾") || addressProvince.contains("taiwan")) {
                addressCity = addressProvince;
            }
        }
        geoResult.realmSet$country(addressCountry);
        geoResult.realmSet$province(addressProvince);
        geoResult.realmSet$city(addressCity);
        geoResult.realmSet$district(addressDistrict);
        geoResult.realmSet$streetName(address.getTownship());
        geoResult.realmSet$cityCode(address.getCityCode());
        geoResult.realmSet$adCode(address.getAdCode());

        // Precondition: photos must hold at least one element, because its first photo supplies
        // the stored date.
        long date = photos.get(0).dateTaken;
        geoResult.realmSet$dateTime(date + "");

        // Chinese results need both a province and a city after the fallbacks above; otherwise
        // nothing is stored and null is returned, which matches the test findCachedGeoResult
        // applies to cached entries.
        if ("中国".equals(addressCountry) && (TextUtils.isEmpty(addressProvince) || TextUtils.isEmpty(addressCity))) {
            realm.close();
            return null;
        }

        String pointAddress = "";
        List<PoiItem> pis = address.getPois();
        if (pis == null || pis.isEmpty()) {
            if (!TextUtils.isEmpty(address.getBuilding())) {
                pointAddress = address.getBuilding();
            } else if (!TextUtils.isEmpty(address.getNeighborhood())) {
                pointAddress = address.getNeighborhood();
            } else if (address.getStreetNumber() != null && !TextUtils.isEmpty(address.getStreetNumber().getStreet())) {
                pointAddress = address.getStreetNumber().getStreet();
            } else if (address.getRoads() != null && !address.getRoads().isEmpty()) {
                pointAddress = address.getRoads().get(0).getName();
            }
        } else {
            pointAddress = pis.get(0).getTitle();
            if ("中国".equals(addressCountry)) {

                // For Chinese results, the first POI with a non-empty type description supplies
                // both the type and the address title. Without one, the title of the first POI
                // stays in pointAddress.
                for (int j = 0; j < pis.size(); j++) {
                    String type = pis.get(j).getTypeDes();
                    if (TextUtils.isEmpty(type)) continue;
                    geoResult.realmSet$locationType(type);
                    pointAddress = pis.get(j).getTitle();
                    break;
                }
            }
        }
        // For Chinese results, locationType is set only by the POI loop above, so a result with no
        // POIs, or with no POI carrying a type description, is rejected here.
        if ("中国".equals(addressCountry) && TextUtils.isEmpty(geoResult.realmGet$locationType())) {
            realm.close();
            return null;
        }
        if (!TextUtils.isEmpty(pointAddress)) {
            geoResult.realmSet$address(pointAddress);
        } else {
            // With no usable point name, the address is joined from the non-empty parts, e.g.
            // province "P", city "", district "D", street "S" gives "P,D,S".
            StringBuilder addressFilter = new StringBuilder();
            addressFilter.append(addressProvince);
            if (!TextUtils.isEmpty(addressCity)) {
                addressFilter.append(",");
                addressFilter.append(addressCity);
            }
            if (!TextUtils.isEmpty(addressDistrict)) {
                addressFilter.append(",");
                addressFilter.append(addressDistrict);
            }
            if (!TextUtils.isEmpty(geoResult.realmGet$streetName())) {
                addressFilter.append(",");
                addressFilter.append(geoResult.realmGet$streetName());
            }
            geoResult.realmSet$address(addressFilter.toString());
        }
        if (TextUtils.isEmpty(geoResult.realmGet$address())) {
            realm.close();
            return null;
        }
        if (!photos.isEmpty()) {
            for (Photo photo : photos) {
                geoResult.realmSet$phIdentifiers(geoResult.realmGet$phIdentifiers() + photo.path + ",");
                geoResult.realmSet$phIdentifiers(geoResult.realmGet$phIdentifiers() + ",");
            }
            geoResult.realmGet$phIdentifiers().substring(0, geoResult.realmGet$phIdentifiers().length() - 1);
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(geoResult);
            }
        });
        ReGeoResult tmp = copyGeoResult(geoResult);
        realm.close();
        return tmp;
    }

    public static void updateUserPlaces(final String userId, final HashSet<String> addAreaIds, final HashSet<String> removeAreaIds) {
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<UserPlace> rlt = realm.where(UserPlace.class);
                rlt.equalTo("userId",userId);
                UserPlace userPlace = rlt.findFirst();
                // The first update for a user creates its UserPlace record.
                if(userPlace==null){
                    userPlace = new UserPlace();
                    userPlace.setUserId(userId);
                }
                // Additions run before removals, so an area id present in both sets ends up
                // removed.
                for (String areaId : addAreaIds) {
                    RealmQuery<ReGeoResult> rlt2 = realm.where(ReGeoResult.class);
                    rlt2.equalTo("areaId",areaId);
                    userPlace.addPlace(rlt2.findFirst());
                }
                for (String areaId : removeAreaIds) {
                    userPlace.removePlace(areaId);
                }
                realm.copyToRealmOrUpdate(userPlace);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                realm.close();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                realm.close();
            }
        });
    }

    public static void saveHoleMsgFromMap(final String userId, final Map<String, String> extras) {
        // A push without msgId is ignored, and no realm is opened.
        final String msgId = extras.get("msgId");
        if(TextUtils.isEmpty(msgId)){
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<HoleMsg> rlt = realm.where(HoleMsg.class);
                rlt.equalTo("msgId",msgId);
                HoleMsg holeMsg = rlt.findFirst();
                // The unread count grows from the stored one when it is positive and otherwise
                // starts at 1, e.g. stored 3 becomes 4. Every other field is rebuilt from this
                // push message.
                int count = 0;
                if(holeMsg!=null && holeMsg.getUnreadCount() > 0){
                    count = holeMsg.getUnreadCount();
                }
                count = count +1;
                holeMsg = new HoleMsg();
                holeMsg.setLoginUserId(userId);
                holeMsg.init(msgId,extras);
                holeMsg.setUnreadCount(count);
                realm.copyToRealmOrUpdate(holeMsg);
            }
        });
        realm.close();
    }

    public static void saveHoleMsgFromExtras(final String userId, final PushMessage.ExtrasBean extras) {
        final String msgId = extras.msgId;
        if(TextUtils.isEmpty(msgId)){
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<HoleMsg> rlt = realm.where(HoleMsg.class);
                rlt.equalTo("msgId",msgId);
                HoleMsg holeMsg = rlt.findFirst();
                // Same counting as saveHoleMsgFromMap: a positive stored count plus one, otherwise
                // 1.
                int count = 0;
                if(holeMsg!=null && holeMsg.getUnreadCount() > 0){
                    count = holeMsg.getUnreadCount();
                }
                count = count +1;
                holeMsg = new HoleMsg();
                holeMsg.setLoginUserId(userId);
                holeMsg.init(msgId,extras);
                holeMsg.setUnreadCount(count);
                realm.copyToRealmOrUpdate(holeMsg);
            }
        });
        realm.close();
    }
}
