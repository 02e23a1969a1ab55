// Stands in for the app's backend (the /balloon REST server): the in-memory state of one server
// instance (members, sessions, codes, relations, posts, places, holes, wishes, stored pictures)
// and the JSON shapes the app's entity classes read.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class Store {

    static final String SYSTEM_ID = "9078207481010099001";
    static final String DEFAULT_HEAD = "user_defaultbg_head.png";
    static final String[] SCENES = {"居住", "旅行", "工作", "日常", "校园", "其他"};
    static final int PAGE = 10;

    final Gson gson = new Gson();
    final AtomicLong seq = new AtomicLong(1000);
    String storeBase = "";
    String baseUrl = "";

    // settings
    String appId = "YOUR_APP_ID", appKey = "YOUR_APP_KEY";
    long codeTtl = 5 * 60 * 1000L, codeResend = 60 * 1000L;
    int dailyDraws = 10, holeCircleMin = 4, wishCircleMin = 1, openWishMax = 3, reportsToRemove = 2;

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Member> byPhone = new HashMap<>();
    final Map<String, Member> byAuth = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Set<String> appTokens = new HashSet<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final List<Place> places = new ArrayList<>();
    final Map<String, Photo> photos = new LinkedHashMap<>();
    final Map<String, Edge> follows = new LinkedHashMap<>(), favs = new LinkedHashMap<>(),
            lights = new LinkedHashMap<>(), blocks = new LinkedHashMap<>(), chats = new LinkedHashMap<>(),
            invites = new LinkedHashMap<>();
    final Map<String, Set<String>> delivered = new HashMap<>();
    final Map<String, Hole> holes = new LinkedHashMap<>();
    final Map<String, Wish> wishes = new LinkedHashMap<>();
    final Map<String, List<Long>> draws = new HashMap<>();
    final Set<String> drawn = new HashSet<>();
    // pushes waiting for the push service, per member id: {"content":..,"extras":{..}} (MiPushClient.deliver's form)
    final Map<String, List<String>> pushes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Version> versions = new ArrayList<>();

    static final class Member {
        String id, phone = "", name = "", sex = "", year = "", city = "", profession = "", signature = "",
                birthday = "", head = "", regType = "0", msgPush = "1", cloudToken = "";
        int step;
        boolean perfect;
        long seq, created;
    }

    static final class Session {
        String token;
        Member member;
        boolean replaced;
    }

    static final class Code {
        String phone, code;
        long created, expires;
        int attempts;
    }

    static final class Img {
        String url, width, height;
    }

    static final class Post {
        String id, content = "", postTag = "", typeCode = "", tagCode = "", tagCodeName = "", meetTag = "0",
                country = "", province = "", city = "", district = "", streetName = "", address = "",
                cityCode = "", adCode = "", latitude = "", longitude = "", originalLatitude = "",
                originalLongitude = "", placeCode = "";
        Member author;
        List<Img> images = new ArrayList<>();
        Set<String> likes = new LinkedHashSet<>();
        List<Msg> comments = new ArrayList<>();
        boolean deleted;
        long seq, created;
    }

    static final class Place {
        Member member;
        String placeCode = "", latitude = "", longitude = "", country = "", province = "", city = "",
                district = "", streetName = "", address = "", cityCode = "", adCode = "", typeCode = "",
                dateTime = "";
        long seq;
    }

    static final class Photo {
        String id;
        Member member;
        Img img;
        long seq;
    }

    static final class Edge {
        String from, to, value;
        long seq;
    }

    static final class Msg {
        String id, content = "";
        Member from, to;
        long seq, time;
    }

    static final class Hole {
        String id, content = "";
        Member owner;
        List<Img> images = new ArrayList<>();
        Set<String> watchers = new LinkedHashSet<>();
        List<Msg> msgs = new ArrayList<>();
        boolean deleted;
        long seq, created;
    }

    static final class Wish {
        String id, content = "";
        Member owner;
        List<Img> images = new ArrayList<>();
        Map<String, Participant> participants = new LinkedHashMap<>();
        boolean deleted;
        long seq, created, completed;
    }

    static final class Participant {
        Member member;
        List<Msg> msgs = new ArrayList<>();
        long seq, last;
    }

    static final class Version {
        int code;
        String outVersion, msg, mustUpdate, file;
        long time;
        byte[] bytes;
    }

    long now() {
        return System.currentTimeMillis();
    }

    /** Hands a pass-through push to the push service for m, unless m turned pushes off (msgPush "0"). */
    void push(Member m, String content, Map<String, String> extras) {
        if ("0".equals(m.msgPush)) return;
        pushes.computeIfAbsent(m.id, k -> new ArrayList<>()).add(gson.toJson(J.m("content", content, "extras", extras)));
        System.out.println("[backend] push " + extras.get("newsType") + " for " + m.phone + ": " + content);
    }

    /** A push whose notification opens the main screen at a tab (newsType 104: 树洞, 105: 我的). */
    void push(Member m, String content, String newsType) {
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("newsType", newsType);
        extras.put("userId", m.id);
        push(m, content, extras);
    }

    /** The next id/ordering number; numbers starting "9078" are left to system accounts. */
    long next() {
        long v = seq.incrementAndGet();
        while (String.valueOf(v).startsWith("9078")) v = seq.incrementAndGet();
        return v;
    }

    // ---------------------------------------------------------------- members and sessions

    Member newMember() {
        Member m = new Member();
        m.seq = next();
        m.id = String.valueOf(m.seq);
        m.created = now();
        m.cloudToken = "rc:" + m.id + ":" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        members.put(m.id, m);
        return m;
    }

    Session openSession(Member m) {
        for (Session s : sessions.values()) {
            if (s.member == m) s.replaced = true;
        }
        Session s = new Session();
        s.token = java.util.UUID.randomUUID().toString().replace("-", "");
        s.member = m;
        sessions.put(s.token, s);
        return s;
    }

    List<Post> postsOf(Member m) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.author == m && !p.deleted) list.add(p);
        }
        Collections.reverse(list);
        return list;
    }

    List<Post> livePosts() {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!p.deleted) list.add(p);
        }
        Collections.reverse(list);
        return list;
    }

    List<Place> placesOf(Member m) {
        List<Place> list = new ArrayList<>();
        for (Place p : places) {
            if (p.member == m) list.add(p);
        }
        Collections.reverse(list);
        return list;
    }

    // ---------------------------------------------------------------- relations

    static String key(Member a, Member b) {
        return a.id + ">" + b.id;
    }

    Edge edge(Map<String, Edge> map, Member a, Member b) {
        return map.get(key(a, b));
    }

    Edge setEdge(Map<String, Edge> map, Member a, Member b, String value) {
        Edge e = map.remove(key(a, b));
        if (e == null) {
            e = new Edge();
            e.from = a.id;
            e.to = b.id;
        }
        e.value = value;
        e.seq = next();
        map.put(key(a, b), e);
        return e;
    }

    boolean follows(Member a, Member b) {
        return follows.containsKey(key(a, b));
    }

    boolean blocked(Member a, Member b) {
        return blocks.containsKey(key(a, b));
    }

    boolean blockedEither(Member a, Member b) {
        return blocked(a, b) || blocked(b, a);
    }

    boolean isFav(Member a, Member b) {
        return favs.containsKey(key(a, b));
    }

    String favNote(Member a, Member b) {
        Edge e = edge(favs, a, b);
        return e == null ? "" : e.value;
    }

    boolean lit(Member a, Member b) {
        Edge e = edge(lights, a, b);
        return e != null && "1".equals(e.value);
    }

    String friendship(Member o, Member x) {
        if (blocked(o, x)) return "4";
        boolean out = follows(o, x), in = follows(x, o);
        return out && in ? "3" : out ? "1" : in ? "2" : "0";
    }

    String chatState(Member o, Member x) {
        boolean out = chats.containsKey(key(o, x)), in = chats.containsKey(key(x, o));
        return out && in ? "1" : out ? "0" : in ? "2" : "";
    }

    /** Members tied to o by a mutual follow, a favourite or a light either way, minus blocks. */
    List<Member> circle(Member o) {
        List<Member> list = new ArrayList<>();
        for (Member x : members.values()) {
            if (x == o || x.id.equals(SYSTEM_ID) || blockedEither(o, x)) continue;
            if ((follows(o, x) && follows(x, o)) || isFav(o, x) || isFav(x, o) || lit(o, x) || lit(x, o)) {
                list.add(x);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- places and matching

    static double num(String s) {
        try {
            return s == null || s.isEmpty() ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static double meters(String lat1, String lon1, String lat2, String lon2) {
        double a1 = num(lat1), o1 = num(lon1), a2 = num(lat2), o2 = num(lon2);
        if (Double.isNaN(a1) || Double.isNaN(o1) || Double.isNaN(a2) || Double.isNaN(o2)) return Double.MAX_VALUE;
        double r = 6371000, p1 = Math.toRadians(a1), p2 = Math.toRadians(a2);
        double dp = p2 - p1, dl = Math.toRadians(o2 - o1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static String norm(String address) {
        return address == null ? "" : address.replaceAll("[\\s·,，()（）]", "");
    }

    /** Same place: the same address text or within 100 m. */
    static boolean samePlace(String addr1, String lat1, String lon1, String addr2, String lat2, String lon2) {
        String a = norm(addr1);
        return (!a.isEmpty() && a.equals(norm(addr2))) || meters(lat1, lon1, lat2, lon2) <= 100;
    }

    static boolean samePlace(Post a, Post b) {
        return samePlace(a.address, a.latitude, a.longitude, b.address, b.latitude, b.longitude);
    }

    /** Nearby: within 3 km, or the same city and district. */
    static boolean nearby(Post a, Post b) {
        if (meters(a.latitude, a.longitude, b.latitude, b.longitude) <= 3000) return true;
        return !a.district.isEmpty() && a.district.equals(b.district) && a.city.equals(b.city);
    }

    static boolean placeHasPost(Place pl, Post p) {
        return (!pl.placeCode.isEmpty() && pl.placeCode.equals(p.placeCode))
                || samePlace(pl.address, pl.latitude, pl.longitude, p.address, p.latitude, p.longitude);
    }

    /**
     * The app's area of a point (app.util2.AreaIdUtils: cells of 0.01 degrees, row * 36000 + column), the
     * placeCode of the places it uploads from its photos; "" without coordinates.
     */
    static String areaId(String lat, String lng) {
        try {
            long column = Math.max(0, Math.min(35999, (long) Math.floor((Double.parseDouble(lng) + 180.0) / 0.01)));
            long row = (long) Math.floor((Double.parseDouble(lat) + 90.0) / 0.01);
            return String.valueOf(row * 36000 + column);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** A place of the member's photos (uploadUnusedPlaces) this post is at: same place or same area. */
    boolean fromPhotos(Post p) {
        String area = areaId(p.latitude, p.longitude);
        for (Place pl : placesOf(p.author)) {
            if (placeHasPost(pl, p) || pl.placeCode.equals(area)) return true;
        }
        return false;
    }

    static String scene(String postTag) {
        for (String s : SCENES) {
            if (s.equals(postTag)) return "其他".equals(s) ? "日常" : s;
        }
        return "日常";
    }

    /** The people a scene makes: 校园 → 同学, 居住 → 邻居, ... */
    static String people(String postTag) {
        switch (scene(postTag)) {
            case "校园": return "同学";
            case "居住": return "邻居";
            case "工作": return "同事";
            case "旅行": return "旅伴";
            default: return "同好";
        }
    }

    /** A pairing of o's post mine with x's post theirs. */
    static final class Pair {
        Post mine, theirs;
        boolean same;
    }

    /** For one post of another member: o's best matching post (same place first, then nearby). */
    Pair match(Member o, Post theirs, List<Post> mine) {
        Pair near = null;
        for (Post q : mine) {
            if (samePlace(q, theirs)) {
                Pair p = new Pair();
                p.mine = q;
                p.theirs = theirs;
                p.same = true;
                return p;
            }
            if (near == null && nearby(q, theirs)) {
                near = new Pair();
                near.mine = q;
                near.theirs = theirs;
            }
        }
        return near;
    }

    List<Pair> pairs(Member o, Member x) {
        List<Pair> list = new ArrayList<>();
        List<Post> mine = postsOf(o);
        for (Post p : postsOf(x)) {
            Pair pair = match(o, p, mine);
            if (pair != null) list.add(pair);
        }
        return list;
    }

    static String storyTag(Pair pair) {
        return pair.same ? "我的" + people(pair.theirs.postTag) : scene(pair.theirs.postTag) + "附近";
    }

    /** The dominant people label of o's and x's same-place pairs, "生活相遇" for nearby only, "" for none. */
    String storyLabel(List<Pair> pairs) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Pair p : pairs) {
            if (p.same) count.merge(people(p.theirs.postTag), 1, Integer::sum);
        }
        String best = "";
        int n = 0;
        for (Map.Entry<String, Integer> e : count.entrySet()) {
            if (e.getValue() > n) {
                best = e.getKey();
                n = e.getValue();
            }
        }
        return !best.isEmpty() ? best : pairs.isEmpty() ? "" : "生活相遇";
    }

    // ---------------------------------------------------------------- tag codes (POI type → tag)

    static final String[][] TAGS = {
            // typeCode prefix, tagCode, tagCodeName, postTag, meetTag
            {"1412", "school", "学校", "校园", "0"},
            {"1203", "home", "小区", "居住", "0"},
            {"1202", "office", "写字楼", "工作", "0"},
            {"1201", "park", "产业园", "工作", "0"},
            {"17", "company", "公司", "工作", "0"},
            {"0505", "coffee", "咖啡馆", "日常", "1"},
            {"05", "food", "美食", "日常", "1"},
            {"06", "shop", "购物", "日常", "1"},
            {"08", "sport", "运动健身", "日常", "1"},
            {"14", "culture", "文化场馆", "日常", "1"},
            {"07", "life", "生活服务", "日常", "0"},
            {"09", "hospital", "医院", "日常", "0"},
            {"10", "hotel", "酒店", "旅行", "0"},
            {"11", "scenic", "景点", "旅行", "1"},
            {"1501", "airport", "机场", "旅行", "0"},
            {"1502", "station", "车站", "旅行", "0"},
            {"15", "transport", "交通", "旅行", "0"},
    };

    // AMap type descriptions ("big;middle;small" category) and their code prefixes: where the app only
    // has a POI's description (photo places, the real-time POI) it sends that as typeCode
    static final String[][] TYPE_NAMES = {
            {"科教文化服务;学校", "1412"}, {"商务住宅;住宅区", "1203"}, {"商务住宅;楼宇", "1202"},
            {"商务住宅;产业园区", "1201"}, {"公司企业", "17"}, {"餐饮服务;咖啡厅", "0505"}, {"餐饮服务", "05"},
            {"购物服务", "06"}, {"体育休闲服务", "08"}, {"科教文化服务", "14"}, {"生活服务", "07"},
            {"医疗保健服务", "09"}, {"住宿服务", "10"}, {"风景名胜", "11"}, {"交通设施服务;机场相关", "1501"},
            {"交通设施服务;火车站", "1502"}, {"交通设施服务", "15"},
    };

    /** The tag row for a POI type code (first of "a|b") or type description, and country; never null. */
    static String[] tag(String typeCode, String country) {
        String t = typeCode == null ? "" : typeCode.split("\\|")[0].trim();
        for (String[] name : TYPE_NAMES) {
            if (t.startsWith(name[0])) {
                t = name[1];
                break;
            }
        }
        for (String[] row : TAGS) {
            if (!t.isEmpty() && t.startsWith(row[0])) return row;
        }
        if (t.isEmpty() && country != null && !country.isEmpty() && !"中国".equals(country)) {
            return new String[]{"", "abroad", "海外", "旅行", "1"};
        }
        return new String[]{"", "other", "地点", "其他", "0"};
    }

    static int tagId(String[] row) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i] == row) return i + 1;
        }
        return "abroad".equals(row[1]) ? 98 : 99;
    }

    // ---------------------------------------------------------------- pictures

    String url(String dir, String key) {
        if (key == null || key.isEmpty()) return "";
        if (key.startsWith("http://") || key.startsWith("https://")) return key;
        return storeBase + dir + key;
    }

    static String thumb(String url, int w, int h) {
        if (url == null || url.isEmpty()) return "";
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,h_" + h + ",w_" + w;
    }

    String headUrl(Member m) {
        return url("member/head/", m.head.isEmpty() ? DEFAULT_HEAD : m.head);
    }

    String headThumb(Member m) {
        return thumb(headUrl(m), 100, 100);
    }

    /** Parses the app's images JSON ([{"url":key,"width":..,"height":..}]) into pictures of dir. */
    List<Img> images(String json, String dir) {
        List<Img> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return list;
        JsonElement root;
        try {
            root = new JsonParser().parse(json);
        } catch (RuntimeException e) {
            throw new ApiError(400, "图片参数格式错误");
        }
        if (!root.isJsonArray()) throw new ApiError(400, "图片参数格式错误");
        for (JsonElement el : root.getAsJsonArray()) {
            Img img = new Img();
            String key;
            if (el.isJsonObject()) {
                JsonObject o = el.getAsJsonObject();
                key = str(o, "url");
                img.width = str(o, "width");
                img.height = str(o, "height");
            } else {
                key = el.getAsString();
            }
            if (key.isEmpty()) continue;
            img.url = url(dir, key);
            if (img.width.isEmpty() || img.height.isEmpty()) measure(img, dir, key);
            list.add(img);
        }
        return list;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void measure(Img img, String dir, String key) {
        img.width = "";
        img.height = "";
        byte[] bytes = files.get(dir + key);
        if (bytes == null) return;
        try {
            java.awt.image.BufferedImage bi = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            if (bi != null) {
                img.width = String.valueOf(bi.getWidth());
                img.height = String.valueOf(bi.getHeight());
            }
        } catch (java.io.IOException ignored) {
            // not a picture: keep the size unknown
        }
    }

    /** Keys a picture URL handed out earlier (…/msg/key) back to its key. */
    static String keyOf(String url, String dir) {
        int i = url.indexOf(dir);
        return i >= 0 ? url.substring(i + dir.length()) : url;
    }

    List<Map<String, Object>> imagesJson(List<Img> imgs) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Img i : imgs) {
            list.add(J.m("url", i.url, "thumbUrl", thumb(i.url, 300, 300), "width", i.width, "height", i.height));
        }
        return list;
    }

    // ---------------------------------------------------------------- JSON shapes

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** A member's public card, with the viewer's relation flags when the viewer is someone else. */
    Map<String, Object> user(Member m, Member viewer) {
        Map<String, Object> u = J.m("userId", m.id, "userName", m.name, "headUrl", headUrl(m),
                "thumbUrl", headThumb(m), "img", headUrl(m), "sex", m.sex, "year", m.year, "city", m.city,
                "profession", m.profession, "signature", m.signature, "birthday", m.birthday);
        if (viewer != null && viewer != m) {
            u.put("isFav", isFav(viewer, m) ? "1" : "0");
            u.put("favNote", favNote(viewer, m));
            u.put("friendship", friendship(viewer, m));
        }
        return u;
    }

    /** The member's own full card (login, registration, profile edits). */
    Map<String, Object> self(Member m) {
        Map<String, Object> u = user(m, null);
        u.put("telephone", m.phone);
        return u;
    }

    /** A member's tags: per scene the distinct place tags of the member's posts. */
    List<Object> tags(Member m) {
        Map<String, Map<String, String>> groups = new LinkedHashMap<>();
        for (Post p : postsOf(m)) {
            groups.computeIfAbsent(p.postTag, k -> new LinkedHashMap<>()).putIfAbsent(p.tagCode, p.tagCodeName);
        }
        List<Object> tags = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> g : groups.entrySet()) {
            List<Object> beans = new ArrayList<>();
            for (Map.Entry<String, String> b : g.getValue().entrySet()) beans.add(J.m("name", b.getValue(), "code", b.getKey()));
            tags.add(J.m("name", g.getKey(), "tagBeans", beans));
        }
        return tags;
    }

    Map<String, Object> status(Post p, Member viewer) {
        Map<String, Object> s = J.m("statusId", p.id, "user", user(p.author, viewer), "content", p.content,
                "images", imagesJson(p.images), "address", p.address, "postTag", p.postTag,
                "typeCode", p.typeCode, "tagCode", p.tagCode, "tagCodeName", p.tagCodeName,
                "country", p.country, "province", p.province, "city", p.city, "district", p.district,
                "streetName", p.streetName, "cityCode", p.cityCode, "adCode", p.adCode,
                "latitude", p.latitude, "longitude", p.longitude,
                "originalLatitude", p.originalLatitude, "originalLongitude", p.originalLongitude,
                "placeCode", p.placeCode, "centerAreaId", p.placeCode);
        boolean commented = false;
        for (Msg c : p.comments) {
            if (viewer != null && c.from == viewer) commented = true;
        }
        s.put("isPraise", viewer != null && p.likes.contains(viewer.id) ? "1" : "0");
        s.put("isComment", commented ? "1" : "0");
        s.put("commentNum", String.valueOf(p.comments.size()));
        s.put("isUsed", "1");
        // the author's phone holds photos of this place (an uploaded place): it offers them for a post without any
        s.put("showLocalPhoto", viewer == p.author && p.images.isEmpty() && fromPhotos(p) ? "1" : "0");
        s.put("headThumbUrl", headThumb(p.author));
        s.put("thumbUrl", p.images.isEmpty() ? "" : thumb(p.images.get(0).url, 300, 300));
        List<String> heads = new ArrayList<>();
        Set<Member> seen = new HashSet<>();
        for (Post o : posts.values()) {
            if (!o.deleted && o.author != p.author && seen.add(o.author) && samePlace(o, p)) {
                heads.add(headThumb(o.author));
            }
        }
        s.put("matchHeadUrls", heads);
        s.put("hot", heads.size() >= 3 ? "1" : "0");
        s.put("lable", p.city);
        s.put("cityFlag", p.city);
        s.put("staticMapUrl", "");
        s.put("activeTags", new ArrayList<>());
        s.put("sendDate", time(p.created));
        return s;
    }

    /** A tale: x's post, paired with o's matching post when there is one. */
    Map<String, Object> tale(Post theirs, Pair pair, Member o) {
        Member x = theirs.author;
        Map<String, Object> t = J.m("post", status(theirs, o), "pageFlag", theirs.postTag);
        if (pair != null) {
            Map<String, Object> mine = status(pair.mine, o);
            t.put("placeTaleMatchPost", mine);
            t.put("storyTag", storyTag(pair));
            t.put("moreStory", pairs(o, x).size() > 1 ? "1" : "0");
        } else {
            t.put("storyTag", "");
            t.put("moreStory", "0");
        }
        if (o != null && o != x) {
            t.put("lightType", lit(o, x) ? "1" : "0");
            t.put("isFav", isFav(o, x) ? "1" : "0");
            t.put("favNote", favNote(o, x));
            t.put("friendship", friendship(o, x));
            t.put("toGreen", lit(x, o) ? "1" : "0");
        }
        t.put("isActive", now() - theirs.created < 24 * 3600 * 1000L ? "1" : "0");
        t.put("meetTags", J.list(J.m("name", theirs.tagCodeName, "type", theirs.meetTag)));
        return t;
    }

    Map<String, Object> placeJson(Place pl) {
        String[] tag = tag(pl.typeCode, pl.country);
        return J.m("placeCode", pl.placeCode, "address", pl.address, "tagCode", tag[1], "tagCodeName", tag[2],
                "postTag", tag[3], "typeCode", pl.typeCode, "country", pl.country, "province", pl.province,
                "city", pl.city, "district", pl.district, "streetName", pl.streetName, "cityCode", pl.cityCode,
                "adCode", pl.adCode, "latitude", pl.latitude, "longitude", pl.longitude,
                "originalLatitude", pl.latitude, "originalLongitude", pl.longitude, "lable", pl.city,
                "cityFlag", pl.city, "content", "", "staticMapUrl", "", "images", new ArrayList<>(),
                "isUsed", "0");
    }

    JsonArray parseArray(String json) {
        try {
            JsonElement e = new JsonParser().parse(json == null || json.isEmpty() ? "[]" : json);
            if (e.isJsonArray()) return e.getAsJsonArray();
        } catch (RuntimeException ignored) {
            // reported below
        }
        throw new ApiError(400, "参数格式错误");
    }
}
