package com.dratetia.encounter;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * The people of the post jobs: another member who posted a photo at 人民广场 from another phone, and the user of
 * this phone, who has two photos taken there in the gallery, logs in and checks in at 人民广场 (the one-tap post of
 * the 我的 tab).
 */
public class PostScene {

    /** Another member's post with a photo at 人民广场, sent from that member's phone: {userId, token, statusId}. */
    public static String[] otherPost(String phone, String name, String content) {
        String[] member = AppDriver.member(phone, name);
        String key = phone + ".jpg";
        try {
            HttpURLConnection put = (HttpURLConnection) new URL(AppDriver.server().ossEndpoint() + "msg/" + key).openConnection();
            put.setDoOutput(true);
            put.setRequestMethod("PUT");
            try (OutputStream out = put.getOutputStream()) {
                out.write(Files.readAllBytes(AppDriver.photo(key, 400, 300).toPath()));
            }
            put.getResponseCode();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject post = AppDriver.call("/rest/place/2.0/postPlace", "privateToken", member[1], "operatorId", member[0],
                "time", "", "longitude", "121.473701", "latitude", "31.230416", "country", "中国", "province", "上海市",
                "city", "上海市", "district", "黄浦区", "address", "人民广场", "typeCode", "110105", "postTag", "日常",
                "content", content, "images", "[{\"url\":\"" + key + "\",\"width\":\"400\",\"height\":\"300\"}]");
        return new String[]{member[0], member[1], post.getAsJsonObject("post").get("statusId").getAsString()};
    }

    /** This phone's user: photos taken at 人民广场 in the gallery, logged in, checked in there from the 我的 tab. */
    public static String me(AppDriver driver, String phone) {
        String id = AppDriver.member(phone, "小林")[0];
        AppDriver.photoAt("IMG_20190305_142233.jpg", 31.2325, 121.4690);
        AppDriver.photoAt("IMG_20190305_142510.jpg", 31.2327, 121.4693);
        driver.login(phone);
        driver.settle(1000);
        driver.click("rl_life");
        driver.settle(2000);
        driver.click("publishIv");
        driver.click("iv_follow");
        driver.settle(2000);
        return id;
    }

    /** A backend answer as this phone's user sees it. */
    public static JsonObject ask(String path, String... fields) {
        String[] all = new String[fields.length + 2];
        all[0] = "privateToken";
        all[1] = app.util2.PrefUtils.getString("privateToken", "");
        System.arraycopy(fields, 0, all, 2, fields.length);
        return AppDriver.call(path, all);
    }

    /** The picture the store keeps at url (what the app uploaded). */
    public static byte[] picture(String url) {
        try {
            HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
            return get.getResponseCode() == 200 ? get.getInputStream().readAllBytes() : new byte[0];
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
