/*
 * Static helpers that keep per-user state in PrefUtils as strings. They store profile and
 * membership fields, Gson JSON for location history and tale lists, and comma-joined lists of ids
 * and tags. Location history reads userId from preferences itself, so saveUserInfo must have
 * stored an id before saveLocation writes or loadLocationHistory returns anything. The loaders
 * return null, not an empty list, when nothing is stored under their key.
 */
package app.util2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratetia.encounter.data.remote.entity.Location;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class CacheStore {


    /**
     * Every field except userId goes through nullToEmpty, so those values are stored as strings.
     * userId is stored as given and becomes the suffix of the location history key.
     */
    public static void saveUserInfo(User info) {
        PrefUtils.putString("userId", info.userId);
        PrefUtils.putString("userName", StringUtils.nullToEmpty(info.userName));
        PrefUtils.putString("headUrl",StringUtils.nullToEmpty(info.headUrl));
        PrefUtils.putString("thumbUrl", StringUtils.nullToEmpty(info.thumbUrl));
        PrefUtils.putString("gender", StringUtils.nullToEmpty(info.sex));
        PrefUtils.putString("telephone", StringUtils.nullToEmpty(info.telephone));
        PrefUtils.putString("signature", StringUtils.nullToEmpty(info.signature));
        PrefUtils.putString("year", StringUtils.nullToEmpty(info.year));
        PrefUtils.putString("profession", StringUtils.nullToEmpty(info.profession));
    }

    /**
     * Only these fixed keys are removed. Location history, tale lists, saved users, first-show
     * flags and post tags use their own keys and remain stored.
     */
    public static void clearUserInfo() {
        PrefUtils.remove("rongToken");
        PrefUtils.remove("userId");
        PrefUtils.remove("userName");
        PrefUtils.remove("headUrl");
        PrefUtils.remove("gender");
        PrefUtils.remove("signature");
        PrefUtils.remove("note");
        PrefUtils.remove("telephone");
        PrefUtils.remove("msgNum");
        PrefUtils.remove("friendsNum");
        PrefUtils.remove("telBook");
        PrefUtils.remove("msgPush");
        PrefUtils.remove("commentPush");
        PrefUtils.remove("msgPush");
        PrefUtils.remove("cloudToken");
        PrefUtils.remove("isIssuedStatus");
        PrefUtils.remove("isPerfect");
        PrefUtils.remove("regType");
        PrefUtils.remove("PublishedAddressCount");
        PrefUtils.remove("UnPublishedAddressCount");
        PrefUtils.remove("signState");
        PrefUtils.remove("privateToken");
        PrefUtils.remove("bindPhone");
    }

    public static void saveLocation(String latitude,String longitude,String streetName,String address, String district, String locationType,
                                    String adCode, String cityCode, String country, String province, String city) {
        Location local = new Location(longitude, latitude, streetName, address, district, locationType,
                adCode, cityCode, country, province, city);
        // The Location is built first, but nothing is written when no user id is stored.
        String userID = PrefUtils.getString("userId", "");
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        ArrayList<Location> mlist = new ArrayList<>();
        ArrayList<Location> sourceLists = loadLocationHistory();
        if (sourceLists != null && sourceLists.size() > 0) {
            boolean isContain = false;
            for (Location lo : sourceLists) {
                // Duplicates are matched by address only, and a location with an empty address
                // never matches, so it is always appended. Example: with history [x, y], a new
                // address y leaves the history unchanged, while a new empty address makes it three
                // entries.
                if (!TextUtils.isEmpty(local.address) && local.address.equals(lo.address)) {
                    isContain = true;
                    break;
                }
            }

            mlist.addAll(sourceLists);
            if (!isContain) {
                mlist.add(local);
            }
        } else {
            mlist.add(local);
        }

        // The whole list is re-serialized and overwrites the previous JSON for this user; no
        // length limit is applied.
        String json = new Gson().toJson(mlist);
        PrefUtils.putString("location_history_" + userID, json);
    }

    /**
     * Returns null both when no user id is stored and when this user has no saved history.
     */
    public static ArrayList<Location> loadLocationHistory() {
        String userID = PrefUtils.getString("userId", "");
        if (TextUtils.isEmpty(userID)) {
            return null;
        } else {
            String json = PrefUtils.getString("location_history_" + userID, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                Type typeOfT = new TypeToken<ArrayList<Location>>() {
                }.getType();
                Gson gson = new Gson();
                return gson.fromJson(json, typeOfT);
            }
        }
    }

    public static boolean hasSavedUser(String userId, String type) {
        String key = "saved_user_" + type;
        // The key depends only on type, not on the current user. Because ids are split on commas,
        // a stored "12,345" does not match "34".
        String json = PrefUtils.getString(key, "");
        // Ids are stored comma-joined, and this tests for an exact id among them.
        return !TextUtils.isEmpty(json) && Arrays.asList(json.split(",")).contains(userId);
    }

    /**
     * Adds userId to the comma list for this type only if it is absent. Example: "" becomes "7",
     * then adding 9 gives "7,9", and adding 9 again leaves "7,9".
     */
    public static void addSavedUser(String userId, String type) {
        String key = "saved_user_" + type;
        String json = PrefUtils.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            //包含就不需要添加了
            if (!Arrays.asList(json.split(",")).contains(userId)) {
                PrefUtils.putString(key, json + "," + userId);
            }
        } else {
            PrefUtils.putString(key, userId);
        }
    }

    public static void saveMemberInfo(MemberEntity memberEntity) {
        PrefUtils.putString("isIssuedStatus", StringUtils.nullToEmpty(memberEntity.isIssuedStatus));//是否发过说说
        PrefUtils.putString("createLocationCount", StringUtils.nullToEmpty(memberEntity.createLocationCount));//创建地点数量
        PrefUtils.putString("msgPush", StringUtils.nullToEmpty(memberEntity.msgPush));
        PrefUtils.putString("cloudToken", StringUtils.nullToEmpty(memberEntity.cloudToken));
        PrefUtils.putString("regType", StringUtils.nullToEmpty(memberEntity.regType));
        PrefUtils.putString("signState", StringUtils.nullToEmpty(memberEntity.signState));
        PrefUtils.putString("privateToken", StringUtils.nullToEmpty(memberEntity.privateToken));
        PrefUtils.putString("bindPhone", StringUtils.nullToEmpty(memberEntity.bindPhone));
    }


    /**
     * Sets the flag to true the first time and leaves it set afterwards. isFirstShowType reads the
     * same key with a default of false, so it returns true only after this has run for that tab
     * and user.
     */
    public static void markFirstShowType(String tabType, String userId) {
        String key = "first_show_type_" + tabType + "_" + userId;
        boolean isShow = PrefUtils.getBoolean(key, false);
        if (!isShow) {
            PrefUtils.putBoolean(key, true);
        }
    }

    public static boolean isFirstShowType(String tabType, String userId) {
        String key = "first_show_type_" + tabType + "_" + userId;
        return PrefUtils.getBoolean(key, false);
    }

    /**
     * Reads the list written by saveCachedTales and copies Gson's list into an ArrayList. The
     * method returns null only when the key is missing or empty.
     */
    public static ArrayList<PlaceTale> loadCachedTales(String userId) {
        String json = PrefUtils.getString("cache_tales_" + userId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            List<PlaceTale> list = gson.fromJson(json, new TypeToken<List<PlaceTale>>() {
            }.getType());
            return new ArrayList<>(list);
        }
    }

    public static ArrayList<PlaceTale> loadTales(String userId, String tabType) {
        String json = PrefUtils.getString("tales_" + tabType + "_" + userId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            ArrayList<PlaceTale> list = gson.fromJson(json, new TypeToken<ArrayList<PlaceTale>>() {
            }.getType());
            return new ArrayList<>(list);
        }
    }

    /**
     * Keeps only tales with itemViewType 0, in list order, stopping once 100 are kept. A null or
     * empty input still writes "[]", which loadCachedTales then returns as an empty list instead
     * of null.
     */
    public static void saveCachedTales(String userId, ArrayList<PlaceTale> list) {
        ArrayList<PlaceTale> data = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                PlaceTale tale = list.get(i);
                if (tale.itemViewType == 0) {
                    data.add(tale);
                    if (data.size() >= 100) {
                        break;
                    }
                }
            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(data);
        PrefUtils.putString("cache_tales_" + userId, json);
    }

    public static void saveTalesByType(String userId, String tabType, ArrayList<PlaceTale> list) {
        ArrayList<PlaceTale> data = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                PlaceTale tale = list.get(i);
                // Types 0 and 5 both pass here, unlike saveCachedTales. The result is stored per
                // tab and user, and loadTales reads it back.
                if (tale.itemViewType == 0 || tale.itemViewType == 5) {
                    data.add(tale);
                    if (data.size() >= 100) {
                        break;
                    }
                }
            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(data);
        PrefUtils.putString("tales_" + tabType + "_" + userId, json);
    }

    public static void savePostTags(String userId, HashSet<String> postTags) {
        // An empty set writes nothing, so any earlier tags stay stored. The order of the joined
        // tags follows HashSet iteration and is not fixed.
        if (!postTags.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String item : postTags) {
                builder.append(item);
                builder.append(",");
            }

            // Drops the trailing separator: {a, b} builds "a,b," and is stored as "a,b".
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            PrefUtils.putString("postTags_" + userId, builder.toString());
        }
    }

    public static List<String> loadPostTags(String userId) {
        String result = PrefUtils.getString("postTags_" + userId, "");
        if (!TextUtils.isEmpty(result)) {
            String[] tags = result.split(",");
            // split drops trailing empty strings, so a stored "," gives zero parts and the method
            // returns null. Otherwise it returns the fixed-size list from Arrays.asList.
            if (tags.length > 0) {
                return Arrays.asList(tags);
            }
        }

        return null;
    }

}
