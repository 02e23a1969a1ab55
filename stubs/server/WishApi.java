// Stands in for the app's backend: /rest/wish/* (the wish tree: make wishes, draw random wishes of
// the relation circle with a daily limit, help them, message the owner, owner threads, realise or
// remove a wish).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WishApi {

    private WishApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("/rest/wish/1.0/treeAbleStatus", WishApi::treeAbleStatus);
        routes.put("/rest/wish/1.0/chekMakeAWish", WishApi::chekMakeAWish);
        routes.put("/rest/wish/1.0/makeAWish", WishApi::makeAWish);
        routes.put("/rest/wish/1.0/findWishTree", WishApi::findWishTree);
        routes.put("/rest/wish/1.0/wishTreeHelp", WishApi::wishTreeHelp);
        routes.put("/rest/wish/1.0/attentedWishTree", WishApi::attentedWishTree);
        routes.put("/rest/wish/1.0/list/unrealizedWishTrees", WishApi::unrealizedWishTrees);
        routes.put("/rest/wish/1.0/list/realizedWishTrees", WishApi::realizedWishTrees);
        routes.put("/rest/wish/1.0/list/participantWishTree", WishApi::participantWishTree);
        routes.put("/rest/wish/1.0/list/wishTreeParticipant", WishApi::wishTreeParticipant);
        routes.put("/rest/wish/1.0/list/wishTreeParticipantMessage", WishApi::wishTreeParticipantMessage);
        routes.put("/rest/wish/1.0/completeWishTree", WishApi::completeWishTree);
        routes.put("/rest/wish/1.0/removeWishTree", WishApi::removeWishTree);
    }

    static Store.Wish wish(Store s, String id, int code) {
        Store.Wish w = s.wishes.get(id);
        if (w == null || w.deleted) throw new ApiError(code, "这个心愿已经不在了");
        return w;
    }

    static List<Store.Wish> open(Store s, Store.Member m) {
        List<Store.Wish> list = new ArrayList<>();
        for (Store.Wish w : s.wishes.values()) if (w.owner == m && !w.deleted && w.completed == 0) list.add(0, w);
        return list;
    }

    static Map<String, Object> ownWish(Store s, Store.Wish w) {
        return J.m("wishTreeId", w.id, "content", w.content, "images", s.imagesJson(w.images),
                "createTime", String.valueOf(w.created), "completeTime", w.completed == 0 ? "" : String.valueOf(w.completed),
                "commentNum", String.valueOf(w.participants.size()));
    }

    static Map<String, Object> visitorWish(Store s, Store.Wish w, Store.Member me) {
        Map<String, Object> m = ownWish(s, w);
        m.put("user", HoleApi.writer(s, w.owner));
        m.put("isFav", s.isFav(me, w.owner) ? "1" : "0");
        m.put("favNote", s.favNote(me, w.owner));
        m.put("storyTag", HoleApi.relationTag(s, me, w.owner));
        m.put("actived", s.now() - w.created < 24 * 3600 * 1000L ? "1" : "0");
        return m;
    }

    static Map<String, Object> treeAbleStatus(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        return J.ok("enoughRelation", s.circle(me).size() >= s.wishCircleMin ? "1" : "0",
                "haveTree", open(s, me).isEmpty() ? "0" : "1");
    }

    static void checkOpen(Store s, Store.Member me) {
        if (open(s, me).size() >= s.openWishMax) {
            throw new ApiError(305, "你还有" + s.openWishMax + "个心愿没有实现，先去实现它们吧");
        }
    }

    static Map<String, Object> chekMakeAWish(Req r) {
        checkOpen(r.store, r.me());
        return J.ok();
    }

    static Map<String, Object> makeAWish(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        checkOpen(s, me);
        Store.Wish w = new Store.Wish();
        w.content = r.p("content");
        w.images = s.images(r.p("images"), "hole/");
        if (w.content.isEmpty() && w.images.isEmpty()) throw new ApiError(400, "写下你的心愿吧");
        if (w.content.length() > 500) throw new ApiError(400, "心愿不能超过500字");
        w.owner = me;
        w.seq = s.next();
        w.id = String.valueOf(w.seq);
        w.created = s.now();
        s.wishes.put(w.id, w);
        return J.ok("wishTreeId", w.id);
    }

    static Map<String, Object> findWishTree(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Member> circle = s.circle(me);
        if (circle.size() < s.wishCircleMin) throw new ApiError(306, "你的关系圈还没有人");
        HoleApi.checkDaily(s, me, "wish", "休息一下吧，明天接着摘");
        List<Store.Wish> candidates = new ArrayList<>();
        for (Store.Wish w : s.wishes.values()) {
            if (!w.deleted && w.completed == 0 && circle.contains(w.owner) && !s.drawn.contains(me.id + "|wish|" + w.id)) {
                candidates.add(w);
            }
        }
        if (candidates.isEmpty()) throw new ApiError(307, "心愿被你摘完啦");
        Store.Wish w = candidates.get(HoleApi.RANDOM.nextInt(candidates.size()));
        HoleApi.recordDraw(s, me, "wish", w.id);
        return J.ok("wishTree", visitorWish(s, w, me));
    }

    static Store.Participant join(Store s, Store.Wish w, Store.Member me) {
        Store.Participant p = w.participants.get(me.id);
        if (p == null) {
            p = new Store.Participant();
            p.member = me;
            w.participants.put(me.id, p);
        }
        p.seq = s.next();
        return p;
    }

    static void mayJoin(Store s, Store.Wish w, Store.Member me) {
        if (w.owner == me) throw new ApiError(400, "这是你自己的心愿");
        if (!w.participants.containsKey(me.id) && !s.drawn.contains(me.id + "|wish|" + w.id)) {
            throw new ApiError(303, "请先摘到这个心愿");
        }
        if (s.blockedEither(me, w.owner)) throw new ApiError(303, "你们之间存在拉黑关系");
    }

    static Map<String, Object> wishTreeHelp(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Wish w = wish(s, r.need("wishTreeId"), 303);
        if (w.completed != 0) throw new ApiError(303, "这个心愿已经实现了");
        mayJoin(s, w, me);
        join(s, w, me);
        return J.ok("commentNum", String.valueOf(w.participants.size()));
    }

    static Map<String, Object> message(Store s, Store.Msg m) {
        return J.m("lyId", m.id, "content", m.content, "createTime", String.valueOf(m.time),
                "user", HoleApi.writer(s, m.from), "images", new ArrayList<>());
    }

    static Map<String, Object> attentedWishTree(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Wish w = wish(s, r.need("wishTreeId"), 303);
        String text = !r.p("message").isEmpty() ? r.p("message") : r.p("content");
        if (text.isEmpty()) throw new ApiError(400, "请输入内容");
        if (text.length() > 200) throw new ApiError(400, "内容不能超过200字");
        Store.Participant p;
        Store.Member to;
        if (w.owner == me) {
            p = w.participants.get(r.need("userId"));
            if (p == null) throw new ApiError(303, "对方没有参与这个心愿");
            to = p.member;
            if (s.blockedEither(me, to)) throw new ApiError(303, "你们之间存在拉黑关系");
        } else {
            mayJoin(s, w, me);
            p = join(s, w, me);
            to = w.owner;
        }
        Store.Msg m = new Store.Msg();
        m.seq = s.next();
        m.id = String.valueOf(m.seq);
        m.from = me;
        m.to = to;
        m.content = text;
        m.time = s.now();
        p.msgs.add(m);
        p.seq = m.seq;
        p.last = m.time;
        s.push(to, to == w.owner ? "你的心愿有新消息" : "心愿的主人回复了你", "104");
        return J.ok("liuyan", message(s, m));
    }

    static Map<String, Object> list(Req r, List<Store.Wish> wishes, Store.Member me, boolean visitor, String emptyMsg) {
        J.Page<Store.Wish> page = J.page(wishes, w -> w.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty()) return J.empty(emptyMsg);
        List<Object> out = new ArrayList<>();
        for (Store.Wish w : page.items) out.add(visitor ? visitorWish(r.store, w, me) : ownWish(r.store, w));
        return J.ok("wishTrees", out, "nextSearchFlag", page.next);
    }

    static Map<String, Object> unrealizedWishTrees(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Wish> wishes = open(s, me);
        if (wishes.isEmpty()) return J.empty("还没有未实现的心愿");
        List<Object> out = new ArrayList<>();
        for (Store.Wish w : wishes) out.add(ownWish(s, w));
        return J.ok("wishTrees", out, "nextSearchFlag", "");
    }

    static Map<String, Object> realizedWishTrees(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Wish> list = new ArrayList<>();
        for (Store.Wish w : s.wishes.values()) if (w.owner == me && !w.deleted && w.completed != 0) list.add(0, w);
        return list(r, list, me, false, "还没有实现的心愿");
    }

    static Map<String, Object> participantWishTree(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Store.Wish> list = new ArrayList<>();
        for (Store.Wish w : s.wishes.values()) if (!w.deleted && w.participants.containsKey(me.id)) list.add(0, w);
        return list(r, list, me, true, "你还没有参与过心愿");
    }

    static Map<String, Object> wishTreeParticipant(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Wish w = wish(s, r.need("wishTreeId"), 303);
        if (w.owner != me) throw new ApiError(303, "只能查看自己的心愿");
        List<Store.Participant> list = new ArrayList<>(w.participants.values());
        list.sort((a, b) -> Long.compare(b.seq, a.seq));
        J.Page<Store.Participant> page = J.page(list, p -> p.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty() && !r.cursor().isEmpty()) return J.empty("没有更多参与的人了");
        List<Object> out = new ArrayList<>();
        for (Store.Participant p : page.items) {
            Store.Msg last = p.msgs.isEmpty() ? null : p.msgs.get(p.msgs.size() - 1);
            out.add(J.m("user", HoleApi.writer(s, p.member), "content", last == null ? "帮你实现这个心愿" : last.content,
                    "createTime", String.valueOf(last == null ? w.created : last.time),
                    "morely", last != null && last.from == me ? "1" : "0", "lyId", last == null ? "" : last.id));
        }
        return J.ok("wishTree", ownWish(s, w), "liuyanList", out, "nextSearchFlag", page.next);
    }

    static Map<String, Object> wishTreeParticipantMessage(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Wish w = wish(s, r.need("wishTreeId"), 303);
        Store.Participant p;
        Store.Member other;
        if (w.owner == me) {
            p = w.participants.get(r.need("userId"));
            if (p == null) throw new ApiError(303, "对方没有参与这个心愿");
            other = p.member;
        } else {
            p = w.participants.get(me.id);
            if (p == null) throw new ApiError(303, "你没有参与这个心愿");
            other = w.owner;
        }
        List<Store.Msg> msgs = new ArrayList<>(p.msgs);
        java.util.Collections.reverse(msgs);
        J.Page<Store.Msg> page = J.page(msgs, m -> m.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty() && !r.cursor().isEmpty()) return J.empty("没有更多消息了");
        List<Object> out = new ArrayList<>();
        for (Store.Msg m : page.items) out.add(message(s, m));
        Map<String, Object> wishJson = ownWish(s, w);
        wishJson.put("user", HoleApi.writer(s, other));
        wishJson.put("isFav", s.isFav(me, other) ? "1" : "0");
        wishJson.put("favNote", s.favNote(me, other));
        return J.ok("wishTree", wishJson, "replyUserName", other.name, "myHeadUrl", s.headUrl(me),
                "liuyanList", out, "nextSearchFlag", page.next);
    }

    static Map<String, Object> completeWishTree(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Wish w = wish(s, r.need("wishTreeId"), 404);
        if (w.owner != me) throw new ApiError(403, "只能操作自己的心愿");
        if (w.completed != 0) throw new ApiError(400, "这个心愿已经实现了");
        w.completed = s.now();
        return J.ok("completeTime", String.valueOf(w.completed));
    }

    static Map<String, Object> removeWishTree(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        Store.Wish w = wish(s, r.need("wishTreeId"), 404);
        if (w.owner != me) throw new ApiError(403, "只能删除自己的心愿");
        w.deleted = true;
        return J.ok();
    }
}
