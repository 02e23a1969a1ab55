package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backend stand-in's rules that the app's jobs rest on, driven through plain form POSTs. */
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** POSTs the form (name, value, ...) plus the session token, as the app's interceptor does. */
    private JsonObject post(String path, String privateToken, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("deviceType=3&version=17&token=&privateToken=" + privateToken);
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return new JsonParser().parse(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static int code(JsonObject o) {
        return o.get("rescode").getAsInt();
    }

    private static String str(JsonObject o, String name) {
        return o.get(name).getAsString();
    }

    /** Logs a phone in; returns {privateToken, userId}. */
    private String[] login(String phone) throws Exception {
        String num = str(post("/rest/member/1.0/getValidateNum", "", "telephone", phone), "checkNum");
        JsonObject m = post("/rest/member/1.0/login", "", "telephone", phone, "valNumber", num);
        assertEquals(200, code(m));
        return new String[]{str(m, "privateToken"), str(m.getAsJsonObject("user"), "userId")};
    }

    private JsonObject publish(String[] who, String address, String lat, String lon, String postTag, String city) throws Exception {
        JsonObject r = post("/rest/place/2.0/postPlace", who[0], "operatorId", who[1], "address", address, "latitude", lat,
                "longitude", lon, "city", city, "country", "中国", "typeCode", "", "postTag", postTag);
        assertEquals(200, code(r));
        return r.getAsJsonObject("post");
    }

    @Test
    public void loginCodeRules() throws Exception {
        assertEquals(101, code(post("/rest/member/1.0/getValidateNum", "", "telephone", "12345")));
        String num = str(post("/rest/member/1.0/getValidateNum", "", "telephone", "13900000001"), "checkNum");
        assertEquals(num, server.lastCode("13900000001"));
        String wrong = num.equals("1111") ? "2222" : "1111";
        assertEquals(203, code(post("/rest/member/1.0/login", "", "telephone", "13900000001", "valNumber", wrong)));
        JsonObject m = post("/rest/member/1.0/login", "", "telephone", "13900000001", "valNumber", num);
        assertEquals("0", str(m, "step"));
        // a code is used up by its login
        assertEquals(210, code(post("/rest/member/1.0/login", "", "telephone", "13900000001", "valNumber", num)));
        // registration steps move the step the next login reports
        String token = str(m, "privateToken"), id = str(m.getAsJsonObject("user"), "userId");
        assertEquals(200, code(post("/rest/member/1.0/addMemStep1", token, "operatorId", id, "sex", "女", "year", "90后", "city", "上海市")));
        // an expired code
        String late = str(post("/rest/member/1.0/getValidateNum", "", "telephone", "13900000001"), "checkNum");
        server.advanceClock(6 * 60 * 1000L);
        assertEquals(210, code(post("/rest/member/1.0/login", "", "telephone", "13900000001", "valNumber", late)));
        String[] again = login("13900000001");
        assertEquals(id, again[1]);
        // the first session was replaced by the later login
        assertEquals(209, code(post("/rest/member/1.0/memCenterInfo", token, "operatorId", id)));
        assertEquals(212, code(post("/rest/member/1.0/memCenterInfo", "", "operatorId", id)));
        assertEquals("1", str(post("/rest/member/1.0/login", "", "telephone", "13900000001", "valNumber",
                str(post("/rest/member/1.0/getValidateNum", "", "telephone", "13900000001"), "checkNum")), "step"));
    }

    @Test
    public void relationsAndBlacklist() throws Exception {
        String[] a = login("13900000011"), b = login("13900000012");
        post("/rest/relation/1.0/interesting", a[0], "operatorId", a[1], "userId", b[1], "operateState", "1");
        JsonObject f = post("/rest/relation/1.0/interesting", b[0], "operatorId", b[1], "userId", a[1], "operateState", "1");
        assertEquals("3", str(f, "friendship"));
        JsonObject mutual = post("/rest/relation/1.0/list/interestedInEachOtherMembers", a[0], "operatorId", a[1]);
        assertEquals(b[1], str(mutual.getAsJsonArray("userList").get(0).getAsJsonObject(), "userId"));
        post("/rest/post/1.0/lightMem", a[0], "operatorId", a[1], "userId", b[1], "operateState", "1", "favNote", "同事");
        assertEquals("同事", str(post("/rest/relation/1.0/list/favMembers", a[0], "operatorId", a[1])
                .getAsJsonArray("userList").get(0).getAsJsonObject(), "favNote"));

        post("/rest/relation/1.0/operateBlacklist", a[0], "operatorId", a[1], "userId", b[1], "operateState", "1");
        assertEquals("1", str(post("/rest/relation/1.0/checkBlacklist", a[0], "operatorId", a[1], "userId", b[1]), "black"));
        assertEquals("2", str(post("/rest/relation/1.0/checkBlacklist", b[0], "operatorId", b[1], "userId", a[1]), "black"));
        assertEquals(201, code(post("/rest/relation/1.0/list/interestedInEachOtherMembers", a[0], "operatorId", a[1])));
        assertEquals(201, code(post("/rest/relation/1.0/list/favMembers", a[0], "operatorId", a[1])));
        assertEquals(208, code(post("/rest/relation/1.0/interesting", b[0], "operatorId", b[1], "userId", a[1], "operateState", "1")));
        JsonObject list = post("/rest/relation/1.0/list/blacklist", a[0], "operatorId", a[1], "userType", "1");
        assertEquals(b[1], str(list.getAsJsonArray("userList").get(0).getAsJsonObject(), "userId"));

        post("/rest/relation/1.0/operateBlacklist", a[0], "operatorId", a[1], "userId", b[1], "operateState", "0");
        assertEquals(201, code(post("/rest/relation/1.0/list/blacklist", a[0], "operatorId", a[1], "userType", "1")));
        assertEquals("0", str(post("/rest/relation/1.0/checkBlacklist", b[0], "operatorId", b[1], "userId", a[1]), "black"));
    }

    @Test
    public void listsPageByCursor() throws Exception {
        String[] a = login("13900000021");
        for (int i = 0; i < 23; i++) publish(a, "地点" + i, "31.2", String.valueOf(121.0 + i * 0.1), "日常", "上海市");
        Set<String> seen = new HashSet<>();
        String cursor = "";
        int pages = 0;
        do {
            JsonObject page = post("/rest/place/2.0/list/signPlaces", a[0], "operatorId", a[1], "lastSeeSignId", cursor);
            for (JsonElement e : page.getAsJsonArray("posts")) assertTrue(seen.add(str(e.getAsJsonObject(), "statusId")));
            cursor = str(page, "nextSearchFlag");
            pages++;
        } while (!cursor.isEmpty());
        assertEquals(3, pages);
        assertEquals(23, seen.size());
        // a removed post leaves its cursor usable
        JsonObject first = post("/rest/place/2.0/list/signPlaces", a[0], "operatorId", a[1]);
        JsonArray posts = first.getAsJsonArray("posts");
        post("/rest/post/1.0/removePost", a[0], "operatorId", a[1], "statusId", str(posts.get(9).getAsJsonObject(), "statusId"));
        JsonObject second = post("/rest/place/2.0/list/signPlaces", a[0], "operatorId", a[1], "lastSeeSignId", str(first, "nextSearchFlag"));
        assertEquals(10, second.getAsJsonArray("posts").size());
        assertEquals(301, code(post("/rest/post/1.0/postDetail", a[0], "operatorId", a[1], "statusId",
                str(posts.get(9).getAsJsonObject(), "statusId"))));
    }

    @Test
    public void feedMatchesByPlaceAndDeliversOnce() throws Exception {
        String[] a = login("13900000031"), b = login("13900000032"), c = login("13900000033");
        JsonObject mine = publish(b, "人民广场", "31.2304", "121.4737", "日常", "上海市");
        publish(a, "人民广场", "31.2305", "121.4738", "工作", "上海市");
        publish(c, "天安门", "39.9087", "116.3975", "旅行", "北京市");
        JsonObject feed = post("/rest/place/2.0/list/tales", b[0], "operatorId", b[1]);
        assertEquals("1", str(feed, "listType"));
        JsonArray tales = feed.getAsJsonArray("placeTales");
        assertEquals(1, tales.size());
        JsonObject tale = tales.get(0).getAsJsonObject();
        assertEquals(a[1], str(tale.getAsJsonObject("post").getAsJsonObject("user"), "userId"));
        assertEquals("我的同事", str(tale, "storyTag"));
        assertEquals(str(mine, "statusId"), str(tale.getAsJsonObject("placeTaleMatchPost"), "statusId"));
        // delivered tales are not sent again; a new match nearby is
        assertEquals(201, code(post("/rest/place/2.0/list/tales", b[0], "operatorId", b[1])));
        publish(c, "南京东路", "31.2380", "121.4800", "居住", "上海市");
        tale = post("/rest/place/2.0/list/tales", b[0], "operatorId", b[1]).getAsJsonArray("placeTales").get(0).getAsJsonObject();
        assertEquals("居住附近", str(tale, "storyTag"));
        // a scene without matches gets the fallback list ("0") of others' latest posts of that scene
        JsonObject trip = post("/rest/place/2.0/list/tales", b[0], "operatorId", b[1], "postTag", "旅行");
        assertEquals("0", str(trip, "listType"));
        assertEquals(c[1], str(trip.getAsJsonArray("placeTales").get(0).getAsJsonObject()
                .getAsJsonObject("post").getAsJsonObject("user"), "userId"));
        // ignoring (lightMem 0) a member hides them from the feed
        post("/rest/post/1.0/lightMem", b[0], "operatorId", b[1], "userId", a[1], "operateState", "0");
        assertEquals(201, code(post("/rest/place/2.0/list/tales", b[0], "operatorId", b[1], "postTag", "工作")));
    }
}
