// Stands in for the app's backend: /rest/hole/* (the anonymous tree hole: throw one, fish random
// holes of the relation circle with a daily limit, watch them, leave and answer messages).
package server;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class HoleApi {

    static final Random RANDOM = new Random();

    private HoleApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("/rest/hole/1.0/treeAbleStatus", HoleApi::treeAbleStatus);
        routes.put("/rest/hole/1.0/saiHole", HoleApi::saiHole);
        routes.put("/rest/hole/1.0/getHole", HoleApi::getHole);
        routes.put("/rest/hole/1.0/gmHole", HoleApi::gmHole);
        routes.put("/rest/hole/1.0/liuyan", HoleApi::liuyan);
        routes.put("/rest/hole/1.0/removeHole", HoleApi::removeHole);
        routes.put("/rest/hole/1.0/holeDetail", HoleApi::holeDetail);
        routes.put("/rest/hole/1.0/list/myHoles", HoleApi::myHoles);
        routes.put("/rest/hole/1.0/list/myCanyuHoles", HoleApi::myCanyuHoles);
    }

    /** How the viewer knows the owner: their story label, else the tie that puts them in the circle. */
    static String relationTag(Store s, Store.Member me, Store.Member owner) {
        String label = s.storyLabel(s.pairs(me, owner));
        if (!label.isEmpty()) return label;
        if (s.follows(me, owner) && s.follows(owner, me)) return "互相关注";
        if (s.lit(owner, me)) return "点亮过你";
        if (s.lit(me, owner)) return "你点亮过";
        if (s.isFav(owner, me)) return "收藏了你";
        return "关系圈";
    }

    static long day(Store s, long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    /** 300 when the member has drawn the daily number of kind ("hole"/"wish") today. */
    static void checkDaily(Store s, Store.Member me, String kind, String msg) {
        int today = 0;
        for (long t : s.draws.getOrDefault(me.id + "|" + kind, new ArrayList<>())) {
            if (day(s, t) == day(s, s.now())) today++;
        }
        if (today >= s.dailyDraws) throw new ApiError(300, msg);
    }

    static void recordDraw(Store s, Store.Member me, String kind, String id) {
        s.draws.computeIfAbsent(me.id + "|" + kind, k -> new ArrayList<>()).add(s.now());
        s.drawn.add(me.id + "|" + kind + "|" + id);
    }

    static Store.Hole hole(Store s, String id) {
        Store.Hole h = s.holes.get(id);
        if (h == null || h.deleted) throw new ApiError(404, "这个树洞已经不在了");
        return h;
    }

    static int othersMessages(Store.Hole h) {
        int n = 0;
        for (Store.Msg m : h.msgs) if (m.from != h.owner) n++;
        return n;
    }

    /** The hole as a fisher sees it: the owner only as avatar and sex. */
    static Map<String, Object> holeForVisitor(Store s, Store.Hole h, Store.Member me) {
        return J.m("holeId", h.id, "content", h.content, "images", s.imagesJson(h.images),
                "user", J.m("headUrl", s.headUrl(h.owner), "sex", h.owner.sex),
                "isFav", s.isFav(me, h.owner) ? "1" : "0", "favNote", s.favNote(me, h.owner),
                "storyTag", relationTag(s, me, h.owner), "actived", s.now() - h.created < 24 * 3600 * 1000L ? "1" : "0",
                "createTime", String.valueOf(h.created), "commentNum", String.valueOf(othersMessages(h)));
    }

    static Map<String, Object> holeForOwner(Store s, Store.Hole h) {
        return J.m("holeId", h.id, "content", h.content, "images", s.imagesJson(h.images),
                "createTime", String.valueOf(h.created), "commentNum", String.valueOf(othersMessages(h)));
    }

    static Map<String, Object> treeAbleStatus(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        boolean have = false;
        for (Store.Hole h : s.holes.values()) have |= h.owner == me && !h.deleted;
        return J.ok("enoughRelation", s.circle(me).size() >= s.holeCircleMin ? "1" : "0", "haveTree", have ? "1" : "0");
    }

    static Map<String, Object> saiHole(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Hole h = new Store.Hole();
        h.content = r.p("content");
        h.images = s.images(r.p("images"), "hole/");
        if (h.content.isEmpty() && h.images.isEmpty()) throw new ApiError(400, "说点什么或者放一张照片吧");
        if (h.content.length() > 500) throw new ApiError(400, "内容不能超过500字");
        h.owner = me;
        h.seq = s.next();
        h.id = String.valueOf(h.seq);
        h.created = s.now();
        s.holes.put(h.id, h);
        return J.ok("holeId", h.id);
    }

    static Map<String, Object> getHole(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Member> circle = s.circle(me);
        if (circle.size() < s.holeCircleMin) throw new ApiError(306, "关系圈的人超过3个，才可以挖Ta们的树洞");
        checkDaily(s, me, "hole", "休息一下吧，明天接着挖");
        List<Store.Hole> candidates = new ArrayList<>();
        for (Store.Hole h : s.holes.values()) {
            if (!h.deleted && circle.contains(h.owner) && !s.drawn.contains(me.id + "|hole|" + h.id)) candidates.add(h);
        }
        if (candidates.isEmpty()) throw new ApiError(307, "树洞被挖空了");
        Store.Hole h = candidates.get(RANDOM.nextInt(candidates.size()));
        recordDraw(s, me, "hole", h.id);
        return J.ok("hole", holeForVisitor(s, h, me));
    }

    static Map<String, Object> gmHole(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Hole h = hole(s, r.need("holeId"));
        if (h.owner == me) throw new ApiError(400, "这是你自己的树洞");
        if (!s.drawn.contains(me.id + "|hole|" + h.id)) throw new ApiError(403, "请先挖到这个树洞");
        h.watchers.add(me.id);
        return J.ok();
    }

    static Map<String, Object> liuyan(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Hole h = hole(s, r.need("holeId"));
        String content = r.p("content");
        if (content.isEmpty()) throw new ApiError(400, "请输入留言内容");
        if (content.length() > 200) throw new ApiError(400, "留言不能超过200字");
        Store.Member to;
        if (r.p("userId").isEmpty()) {
            if (h.owner == me) throw new ApiError(400, "请选择要回复的人");
            if (!s.drawn.contains(me.id + "|hole|" + h.id)) throw new ApiError(403, "请先挖到这个树洞");
            to = h.owner;
        } else {
            if (h.owner != me) throw new ApiError(403, "只有树洞主人可以回复");
            to = r.target();
            boolean wrote = false;
            for (Store.Msg m : h.msgs) wrote |= m.from == to;
            if (!wrote) throw new ApiError(400, "对方没有在这个树洞留言");
        }
        if (s.blockedEither(me, to)) throw new ApiError(208, "你们之间存在拉黑关系");
        Store.Msg m = new Store.Msg();
        m.seq = s.next();
        m.id = String.valueOf(m.seq);
        m.from = me;
        m.to = to;
        m.content = content;
        m.time = s.now();
        h.msgs.add(m);
        pushMessage(s, h, m);
        return J.ok("lyId", m.id);
    }

    /**
     * The push (newsType 120, the app's HoleMsg) telling m.to of a message: one thread (hole, writer) keeps
     * one msgId. The owner stays anonymous to the writer: no id or name, "楼主" for his replies.
     */
    static void pushMessage(Store s, Store.Hole h, Store.Msg m) {
        boolean toOwner = m.to == h.owner;
        Store.Member writer = toOwner ? m.from : m.to, other = toOwner ? m.from : h.owner;
        Map<String, String> x = new LinkedHashMap<>();
        x.put("newsType", "120");
        x.put("userId", m.to.id);
        x.put("msgId", "hole" + h.id + "_" + writer.id);
        x.put("treeType", "1");
        x.put("holeId", h.id);
        x.put("holeContent", h.content);
        x.put("imgUrl", h.images.isEmpty() ? "" : h.images.get(0).url);
        x.put("holeUserId", toOwner ? h.owner.id : "");
        x.put("username", toOwner ? h.owner.name : "");
        x.put("headUrl", s.headUrl(h.owner));
        x.put("sex", h.owner.sex);
        x.put("lyId", m.id);
        x.put("lyUserId", toOwner ? m.from.id : "");
        x.put("lyUsername", toOwner ? m.from.name : "楼主");
        x.put("lyHeadUrl", s.headUrl(m.from));
        x.put("lySex", m.from.sex);
        x.put("cdate", String.valueOf(m.time));
        x.put("lyContent", m.content);
        x.put("isReply", toOwner ? "0" : "1");
        x.put("repUsername", toOwner ? "" : m.to.name);
        x.put("islz", toOwner ? "1" : "0");
        x.put("isFav", s.isFav(m.to, other) ? "1" : "0");
        x.put("favNote", s.favNote(m.to, other));
        x.put("storyTag", relationTag(s, m.to, other));
        s.push(m.to, toOwner ? "你的树洞有新留言" : "楼主回复了你", x);
    }

    static Map<String, Object> removeHole(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Hole h = hole(s, r.need("holeId"));
        if (h.owner != me) throw new ApiError(403, "只能删除自己的树洞");
        h.deleted = true;
        return J.ok();
    }

    static Map<String, Object> writer(Store s, Store.Member m) {
        return J.m("userId", m.id, "userName", m.name, "headUrl", s.headUrl(m), "sex", m.sex);
    }

    static Map<String, Object> holeDetail(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Hole h = hole(s, r.need("holeId"));
        if (h.owner != me || r.has("userId")) return holeMessages(r);
        List<Store.Msg> incoming = new ArrayList<>();
        for (Store.Msg m : h.msgs) if (m.from != me) incoming.add(0, m);
        J.Page<Store.Msg> page = J.page(incoming, m -> m.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty() && !r.cursor().isEmpty()) return J.empty("没有更多留言了");
        List<Object> list = new ArrayList<>();
        for (Store.Msg m : page.items) {
            boolean replied = false;
            for (Store.Msg o : h.msgs) replied |= o.from == me && o.to == m.from && o.seq > m.seq;
            list.add(J.m("lyId", m.id, "content", m.content, "createTime", String.valueOf(m.time),
                    "user", writer(s, m.from), "morely", replied ? "1" : "0", "images", new ArrayList<>()));
        }
        return J.ok("hole", holeForOwner(s, h), "liuyanList", list, "nextSearchFlag", page.next);
    }

    /**
     * holeDetail for one thread, the messages between a hole's owner and one writer, newest first
     * (HoleMessageDetailActivity): the owner names the writer (userId); a writer reads his thread
     * with the owner, who stays anonymous ("楼主", no id).
     */
    static Map<String, Object> holeMessages(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Hole h = hole(s, r.need("holeId"));
        Store.Member writer = me;
        if (h.owner == me) {
            writer = r.other(me);
        } else if (!s.drawn.contains(me.id + "|hole|" + h.id)) {
            throw new ApiError(403, "请先挖到这个树洞");
        }
        List<Store.Msg> thread = new ArrayList<>();
        for (Store.Msg m : h.msgs) {
            if ((m.from == writer && m.to == h.owner) || (m.from == h.owner && m.to == writer)) thread.add(0, m);
        }
        J.Page<Store.Msg> page = J.page(thread, m -> m.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty() && !r.cursor().isEmpty()) return J.empty("没有更多留言了");
        List<Object> list = new ArrayList<>();
        for (Store.Msg m : page.items) {
            Map<String, Object> user = m.from == h.owner && h.owner != me
                    ? J.m("userId", "", "userName", "楼主", "headUrl", s.headUrl(h.owner), "sex", h.owner.sex)
                    : writer(s, m.from);
            list.add(J.m("lyId", m.id, "content", m.content, "createTime", String.valueOf(m.time), "user", user,
                    "images", new ArrayList<>()));
        }
        return J.ok("hole", h.owner == me ? holeForOwner(s, h) : holeForVisitor(s, h, me),
                "replyUserName", h.owner == me ? writer.name : "楼主", "myHeadUrl", s.headUrl(me),
                "liuyanList", list, "nextSearchFlag", page.next);
    }

    static Map<String, Object> myHoles(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Hole> list = new ArrayList<>();
        for (Store.Hole h : s.holes.values()) if (h.owner == me && !h.deleted) list.add(0, h);
        J.Page<Store.Hole> page = J.page(list, h -> h.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty()) return J.empty("你还没有树洞");
        List<Object> out = new ArrayList<>();
        for (Store.Hole h : page.items) out.add(holeForOwner(s, h));
        return J.ok("holes", out, "nextSearchFlag", page.next);
    }

    static Map<String, Object> myCanyuHoles(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Hole> list = new ArrayList<>();
        for (Store.Hole h : s.holes.values()) {
            if (h.deleted || h.owner == me) continue;
            boolean wrote = false;
            for (Store.Msg m : h.msgs) wrote |= m.from == me;
            if (wrote || h.watchers.contains(me.id)) list.add(0, h);
        }
        J.Page<Store.Hole> page = J.page(list, h -> h.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty()) return J.empty("你还没有参与过树洞");
        List<Object> out = new ArrayList<>();
        for (Store.Hole h : page.items) out.add(holeForVisitor(s, h, me));
        return J.ok("holes", out, "nextSearchFlag", page.next);
    }
}
