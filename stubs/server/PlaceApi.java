// Stands in for the app's backend: /rest/place/* (publishing a post at a place, the places a member
// has been to from photo clusters, signed/unsigned places, recommended places, and the main feed of
// tales: other members' posts matched to the operator's own posts by place).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PlaceApi {

    private PlaceApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("/rest/place/2.0/postPlace", r -> publish(r, true));
        routes.put("/rest/place/1.0/signRealTimePlace", r -> publish(r, false));
        routes.put("/rest/place/2.0/list/signPlaces", PlaceApi::signPlaces);
        routes.put("/rest/place/2.0/list/unSignPlaces", PlaceApi::unSignPlaces);
        routes.put("/rest/place/1.0/list/uploadUnusedPlaces", PlaceApi::uploadUnusedPlaces);
        routes.put("/rest/place/1.0/list/unusedPlaces", PlaceApi::unusedPlaces);
        routes.put("/rest/place/1.0/list/unusedPlacesByIds", PlaceApi::unusedPlacesByIds);
        routes.put("/rest/place/2.0/list/tales", PlaceApi::tales);
    }

    static final String[] GEO = {"country", "province", "city", "district", "streetName", "address", "cityCode", "adCode"};

    static Map<String, Object> publish(Req r, boolean full) {
        Store s = r.store;
        Store.Member me = r.me();
        if (r.p("address").isEmpty()) throw new ApiError(400, "请选择地点");
        Store.Post p = new Store.Post();
        p.author = me;
        p.country = r.p("country");
        p.province = r.p("province");
        p.city = r.p("city");
        p.district = r.p("district");
        p.streetName = r.p("streetName");
        p.address = r.p("address");
        p.cityCode = r.p("cityCode");
        p.adCode = r.p("adCode");
        p.latitude = r.p("latitude");
        p.longitude = r.p("longitude");
        p.originalLatitude = r.p("originalLatitude").isEmpty() ? p.latitude : r.p("originalLatitude");
        p.originalLongitude = r.p("originalLongitude").isEmpty() ? p.longitude : r.p("originalLongitude");
        p.typeCode = r.p("typeCode");
        String[] tag = Store.tag(p.typeCode, p.country);
        p.tagCode = tag[1];
        p.tagCodeName = tag[2];
        p.meetTag = tag[4];
        p.postTag = r.p("postTag").isEmpty() ? tag[3] : r.p("postTag");
        if (!java.util.Arrays.asList(Store.SCENES).contains(p.postTag)) throw new ApiError(400, "场景无效");
        if (full) {
            p.content = r.p("content");
            if (p.content.length() > 500) throw new ApiError(400, "内容不能超过500字");
            p.images = s.images(r.p("images"), "msg/");
            if (p.images.size() > 9) throw new ApiError(400, "最多9张照片");
        }
        p.seq = s.next();
        p.id = String.valueOf(p.seq);
        p.created = s.now();
        p.placeCode = "P" + p.id;
        String area = Store.areaId(p.latitude, p.longitude);
        for (Store.Place pl : s.placesOf(me)) {
            if (Store.placeHasPost(pl, p) || pl.placeCode.equals(area)) {
                p.placeCode = pl.placeCode;
                break;
            }
        }
        s.posts.put(p.id, p);
        Map<String, Object> st = s.status(p, me);
        return J.ok("post", st, "status", st);
    }

    static Map<String, Object> signPlaces(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Post> posts = s.postsOf(me);
        List<Store.Post> sorted = new ArrayList<>(posts);
        if ("1".equals(r.p("sort")) || "1".equals(r.p("sortord"))) {
            sorted.sort((a, b) -> !a.city.equals(b.city) ? a.city.compareTo(b.city) : Long.compare(b.seq, a.seq));
        }
        J.Page<Store.Post> page = J.page(sorted, p -> p.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty()) return J.empty("还没有签到过的地点");
        List<Object> out = new ArrayList<>();
        for (Store.Post p : page.items) out.add(s.status(p, me));
        return J.ok("posts", out, "postTags", PostApi.postTags(posts), "nextSearchFlag", page.next,
                "tags", new ArrayList<>(), "matchHeadUrls", new ArrayList<>());
    }

    /** The member's uploaded places that have no own post yet. */
    static List<Store.Place> unsigned(Store s, Store.Member me) {
        List<Store.Post> mine = s.postsOf(me);
        List<Store.Place> list = new ArrayList<>();
        for (Store.Place pl : s.placesOf(me)) {
            boolean signed = false;
            for (Store.Post p : mine) signed |= Store.placeHasPost(pl, p);
            if (!signed) list.add(pl);
        }
        return list;
    }

    static Map<String, Object> unSignPlaces(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Place> list = unsigned(s, me);
        if ("1".equals(r.p("sort")) || "1".equals(r.p("sortord"))) {
            list.sort((a, b) -> !a.city.equals(b.city) ? a.city.compareTo(b.city) : Long.compare(b.seq, a.seq));
        }
        J.Page<Store.Place> page = J.page(list, pl -> pl.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty()) return J.empty("没有未签到的地点");
        List<Object> out = new ArrayList<>();
        for (Store.Place pl : page.items) out.add(s.placeJson(pl));
        return J.ok("posts", out, "nextSearchFlag", page.next, "postTags", PostApi.postTags(s.postsOf(me)));
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Map<String, Object> uploadUnusedPlaces(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.parseArray(r.need("suggests"))) {
            if (!e.isJsonObject() || str(e.getAsJsonObject(), "placeCode").isEmpty()) throw new ApiError(400, "地点缺少placeCode");
            items.add(e.getAsJsonObject());
        }
        if ("1".equals(r.p("isAll"))) s.places.removeIf(pl -> pl.member == me);
        int added = 0, removed = 0;
        for (JsonObject o : items) {
            String code = str(o, "placeCode");
            for (Iterator<Store.Place> it = s.places.iterator(); it.hasNext(); ) {
                Store.Place pl = it.next();
                if (pl.member == me && pl.placeCode.equals(code)) {
                    it.remove();
                    if ("2".equals(str(o, "type"))) removed++;
                }
            }
            if ("2".equals(str(o, "type"))) continue;
            Store.Place pl = new Store.Place();
            pl.member = me;
            pl.placeCode = code;
            pl.latitude = str(o, "latitude");
            pl.longitude = str(o, "longitude");
            for (String f : GEO) {
                String v = str(o, f);
                switch (f) {
                    case "country": pl.country = v; break;
                    case "province": pl.province = v; break;
                    case "city": pl.city = v; break;
                    case "district": pl.district = v; break;
                    case "streetName": pl.streetName = v; break;
                    case "address": pl.address = v.isEmpty() ? str(o, "placeAddress") : v; break;
                    case "cityCode": pl.cityCode = v; break;
                    default: pl.adCode = v; break;
                }
            }
            pl.typeCode = !str(o, "typeCode").isEmpty() ? str(o, "typeCode") : str(o, "locationType");
            pl.dateTime = str(o, "dateTime");
            pl.seq = s.next();
            s.places.add(pl);
            added++;
        }
        return J.ok("added", String.valueOf(added), "removed", String.valueOf(removed),
                "placeCount", String.valueOf(s.placesOf(me).size()));
    }

    /** Other members' live posts at a place, newest first, without blocked members. */
    static List<Store.Post> othersAt(Store s, Store.Member me, Store.Place pl) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.livePosts()) {
            if (p.author != me && !s.blockedEither(me, p.author)
                    && Store.samePlace(pl.address, pl.latitude, pl.longitude, p.address, p.latitude, p.longitude)) {
                list.add(p);
            }
        }
        return list;
    }

    static Map<String, Object> unusedPlace(Store s, Store.Member me, Store.Place pl) {
        List<Store.Post> others = othersAt(s, me, pl);
        List<Object> goodUsers = new ArrayList<>(), posts = new ArrayList<>();
        List<String> imgs = new ArrayList<>();
        Set<Store.Member> seen = new HashSet<>();
        for (Store.Post p : others) {
            if (goodUsers.size() < 3 && seen.add(p.author)) goodUsers.add(s.user(p.author, me));
            for (Store.Img i : p.images) if (imgs.size() < 4) imgs.add(Store.thumb(i.url, 300, 300));
            if (!p.images.isEmpty() && posts.size() < 3) posts.add(s.status(p, me));
        }
        Map<String, Object> place = s.placeJson(pl);
        place.put("hot", seen.size() >= 3 ? "1" : "0");
        return J.m("place", place, "goodUsers", goodUsers, "imgs", imgs, "city", pl.city, "posts", posts);
    }

    static Map<String, Object> unusedPlaces(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Place> list = unsigned(s, me);
        String order = r.p("sortord");
        if ("0".equals(order) || order.isEmpty()) {
            Map<Store.Place, Integer> count = new java.util.HashMap<>();
            for (Store.Place pl : list) count.put(pl, othersAt(s, me, pl).size());
            list.sort((a, b) -> !count.get(a).equals(count.get(b)) ? count.get(b) - count.get(a) : Long.compare(b.seq, a.seq));
        } else if ("1".equals(order)) {
            list.sort((a, b) -> !a.city.equals(b.city) ? a.city.compareTo(b.city) : Long.compare(b.seq, a.seq));
        } else if ("2".equals(order)) {
            list.sort((a, b) -> !a.dateTime.equals(b.dateTime) ? b.dateTime.compareTo(a.dateTime) : Long.compare(b.seq, a.seq));
        } else if ("3".equals(order)) {
            list.sort((a, b) -> {
                int sa = PostApi.sceneOrder(Store.tag(a.typeCode, a.country)[3]), sb = PostApi.sceneOrder(Store.tag(b.typeCode, b.country)[3]);
                return sa != sb ? sa - sb : Long.compare(b.seq, a.seq);
            });
        } else if (order.matches("[4-9]")) {
            // one scene's places (SceneFragment): 9 校园, 8 居住, 7 工作, 6 日常, 5 旅行, 4 其他
            String scene = new String[]{"其他", "旅行", "日常", "工作", "居住", "校园"}[Integer.parseInt(order) - 4];
            list.removeIf(pl -> !scene.equals(Store.tag(pl.typeCode, pl.country)[3]));
            list.sort((a, b) -> Long.compare(b.seq, a.seq));
        } else {
            throw new ApiError(400, "排序方式无效");
        }
        J.Page<Store.Place> page = J.page(list, pl -> pl.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty()) return J.empty("没有推荐的地点了");
        List<Object> out = new ArrayList<>();
        for (Store.Place pl : page.items) out.add(unusedPlace(s, me, pl));
        return J.ok("unusedPlaces", out, "placeIds", new ArrayList<>(), "nextSearchFlag", page.next);
    }

    static Map<String, Object> unusedPlacesByIds(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : s.parseArray(r.need("placeIds"))) {
            ids.add(e.isJsonObject() ? str(e.getAsJsonObject(), "placeId") : e.getAsString());
        }
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            for (Store.Place pl : s.placesOf(me)) {
                if (pl.placeCode.equals(id)) {
                    out.add(unusedPlace(s, me, pl));
                    break;
                }
            }
        }
        if (out.isEmpty()) return J.empty("这些地点已不存在");
        return J.ok("unusedPlaces", out);
    }

    /**
     * The feed: other members' posts matched to one of the operator's posts (same place, then
     * nearby), only those not yet delivered to this operator for this scene filter. Without any
     * match it falls back to other members' latest posts and the operator's unsigned places.
     */
    static Map<String, Object> tales(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        String filter = r.p("postTag");
        List<Store.Post> mine = s.postsOf(me);
        List<Store.Pair> candidates = new ArrayList<>();
        List<Store.Post> fallback = new ArrayList<>();
        for (Store.Post p : s.livePosts()) {
            Store.Member x = p.author;
            if (x == me || x.id.equals(Store.SYSTEM_ID) || s.blockedEither(me, x)) continue;
            Store.Edge light = s.edge(s.lights, me, x);
            if (light != null && "0".equals(light.value)) continue;
            if (!filter.isEmpty() && !filter.equals(p.postTag)) continue;
            Store.Pair pair = s.match(me, p, mine);
            if (pair != null) candidates.add(pair);
            else if (fallback.size() < Store.PAGE) fallback.add(p);
        }
        Set<String> postTags = new LinkedHashSet<>();
        for (Store.Post p : mine) postTags.add(p.postTag);
        Set<String> seen = s.delivered.computeIfAbsent(me.id + "|" + filter, k -> new HashSet<>());
        List<Object> tales = new ArrayList<>();
        if (!candidates.isEmpty()) {
            for (Store.Pair pair : candidates) {
                if (tales.size() < Store.PAGE && seen.add(pair.theirs.id)) tales.add(s.tale(pair.theirs, pair, me));
            }
            if (tales.isEmpty()) return J.empty("没有新的故事了，去更多地方签到吧");
            return J.ok("listType", "1", "placeTales", tales, "postTags", new ArrayList<>(postTags),
                    "unusedPlaces", new ArrayList<>(), "tagBeans", new ArrayList<>(), "anotherTags", "",
                    "readCount", String.valueOf(seen.size()), "readAbleCount", String.valueOf(candidates.size()),
                    "placeIds", new ArrayList<>(), "nextSearchFlag", "");
        }
        for (Store.Post p : fallback) tales.add(s.tale(p, null, me));
        List<Object> unused = new ArrayList<>();
        for (Store.Place pl : unsigned(s, me)) {
            if (unused.size() < 3) unused.add(unusedPlace(s, me, pl));
        }
        if (tales.isEmpty() && unused.isEmpty()) return J.empty("附近还没有故事，先去签到吧");
        return J.ok("listType", "0", "placeTales", tales, "postTags", new ArrayList<>(postTags),
                "unusedPlaces", unused, "tagBeans", new ArrayList<>(), "anotherTags", "",
                "readCount", "0", "readAbleCount", "0", "placeIds", new ArrayList<>(), "nextSearchFlag", "");
    }
}
