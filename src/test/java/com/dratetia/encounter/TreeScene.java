package com.dratetia.encounter;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * The people of the tree-hole and wish-tree jobs: members who registered on other phones, what they did there
 * (favourites that put others in their relation circle, holes and wishes, messages), and this phone's user.
 */
public class TreeScene {

    /** A backend answer for what member {userId, token} does on their own phone. */
    public static JsonObject as(String[] member, String path, String... fields) {
        String[] all = new String[fields.length + 4];
        all[0] = "privateToken";
        all[1] = member[1];
        all[2] = "operatorId";
        all[3] = member[0];
        System.arraycopy(fields, 0, all, 4, fields.length);
        return AppDriver.call(path, all);
    }

    /** A backend answer as this phone's signed-in user sees it. */
    public static JsonObject ask(String path, String... fields) {
        return as(new String[]{app.util2.PrefUtils.getString("userId", ""),
                app.util2.PrefUtils.getString("privateToken", "")}, path, fields);
    }

    /** member keeps each of others as a favourite, which puts them in member's relation circle. */
    public static void circle(String[] member, String[]... others) {
        for (String[] other : others) {
            as(member, "/rest/relation/1.0/fav", "userId", other[0], "operateState", "1");
        }
    }

    /** n members (phones prefix + 0..n-1) who keep member as a favourite, which puts them in member's circle. */
    public static void circleOf(String[] member, String prefix, int n) {
        for (int i = 0; i < n; i++) {
            circle(AppDriver.member(prefix + i, "朋友" + i), member);
        }
    }

    /** A hole thrown from owner's phone, its picture (if any) uploaded to the picture store first: its id. */
    public static String hole(String[] owner, String content, String picture) {
        String images = picture == null ? "" : "[{\"url\":\"" + upload("hole/", picture) + "\"}]";
        return as(owner, "/rest/hole/1.0/saiHole", "content", content, "images", images).get("holeId").getAsString();
    }

    /** A wish made on owner's phone: its id. */
    public static String wish(String[] owner, String content) {
        return as(owner, "/rest/wish/1.0/makeAWish", "content", content).get("wishTreeId").getAsString();
    }

    /** A picture put into the store under dir + key, as the OSS client of another phone does: the key. */
    public static String upload(String dir, String key) {
        try {
            HttpURLConnection put = (HttpURLConnection) new URL(AppDriver.server().ossEndpoint() + dir + key).openConnection();
            put.setDoOutput(true);
            put.setRequestMethod("PUT");
            try (OutputStream out = put.getOutputStream()) {
                out.write(Files.readAllBytes(AppDriver.photo(key, 160, 120).toPath()));
            }
            put.getResponseCode();
            return key;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The HTTP status the picture store gives for an image URL it handed out. */
    public static int fetch(String url) {
        try {
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
