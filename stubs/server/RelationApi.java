// Stands in for the app's backend: /rest/relation/* (follow, favourite with note, blacklist, chat
// starts, relation flags and the member lists built from them).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RelationApi {

    private RelationApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("/rest/relation/1.0/interesting", RelationApi::interesting);
        routes.put("/rest/relation/1.0/fav", RelationApi::fav);
        routes.put("/rest/relation/1.0/editFav", RelationApi::editFav);
        routes.put("/rest/relation/1.0/operateBlacklist", RelationApi::operateBlacklist);
        routes.put("/rest/relation/1.0/checkBlacklist", RelationApi::checkBlacklist);
        routes.put("/rest/relation/1.0/relationAndState", RelationApi::relationAndState);
        routes.put("/rest/relation/1.0/privateChat", RelationApi::privateChat);
        routes.put("/rest/relation/1.0/chatPushMessage", RelationApi::chatPushMessage);
        routes.put("/rest/relation/1.0/list/memberRelations", RelationApi::memberRelations);
        routes.put("/rest/relation/1.0/list/interestedInEachOtherMembers", r -> followList(r, 0));
        routes.put("/rest/relation/1.0/list/interestedMembers", r -> followList(r, 1));
        routes.put("/rest/relation/1.0/list/interestedInMeMembers", r -> followList(r, 2));
        routes.put("/rest/relation/1.0/list/beCollectedMembers", RelationApi::beCollectedMembers);
        routes.put("/rest/relation/1.0/list/favMembers", RelationApi::favMembers);
        routes.put("/rest/relation/1.0/list/blacklist", RelationApi::blacklist);
        routes.put("/rest/relation/1.0/list/inviteMembers", RelationApi::inviteMembers);
    }

    static boolean on(Req r) {
        String v = r.p("operateState");
        if (!"1".equals(v) && !"0".equals(v)) throw new ApiError(400, "操作类型无效");
        return "1".equals(v);
    }

    static void notBlocked(Store s, Store.Member me, Store.Member x) {
        if (s.blocked(me, x)) throw new ApiError(208, "你已将对方拉黑");
        if (s.blocked(x, me)) throw new ApiError(208, "对方已将你拉黑");
    }

    static Map<String, Object> interesting(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = r.other(me);
        if (on(r)) {
            notBlocked(s, me, x);
            if (!s.follows(me, x)) s.setEdge(s.follows, me, x, "1");
        } else {
            s.follows.remove(Store.key(me, x));
        }
        return J.ok("friendship", s.friendship(me, x));
    }

    static Map<String, Object> fav(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = r.other(me);
        if (on(r)) {
            notBlocked(s, me, x);
            if (!s.isFav(me, x)) s.setEdge(s.favs, me, x, "");
        } else {
            s.favs.remove(Store.key(me, x));
        }
        return J.ok("isFav", s.isFav(me, x) ? "1" : "0", "favNote", s.favNote(me, x));
    }

    static Map<String, Object> editFav(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = r.other(me);
        String note = r.need("favNote");
        if (note.length() > 20) throw new ApiError(400, "收藏夹名称不能超过20个字");
        notBlocked(s, me, x);
        Store.Edge e = s.edge(s.favs, me, x);
        if (e != null) e.value = note;
        else s.setEdge(s.favs, me, x, note);
        return J.ok("replyMsg", "已收藏到“" + note + "”", "favNote", note);
    }

    /** Blocking drops the follows both ways and the operator's favourite and light of the target. */
    static void block(Store s, Store.Member me, Store.Member x) {
        if (!s.blocked(me, x)) s.setEdge(s.blocks, me, x, "1");
        s.follows.remove(Store.key(me, x));
        s.follows.remove(Store.key(x, me));
        s.favs.remove(Store.key(me, x));
        Store.Edge light = s.edge(s.lights, me, x);
        if (light != null) light.value = "0";
    }

    static Map<String, Object> operateBlacklist(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = r.other(me);
        if (on(r)) {
            block(s, me, x);
        } else {
            s.blocks.remove(Store.key(me, x));
            s.lights.remove(Store.key(me, x));
        }
        return J.ok("friendship", s.friendship(me, x));
    }

    static Map<String, Object> checkBlacklist(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = r.other(me);
        return J.ok("black", s.blocked(me, x) ? "1" : s.blocked(x, me) ? "2" : "0");
    }

    static Map<String, Object> relationAndState(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = r.other(me);
        return J.ok("state", s.blockedEither(me, x) ? "1" : "0", "isFav", s.isFav(me, x) ? "1" : "0",
                "favNote", s.favNote(me, x), "friendship", s.friendship(me, x),
                "storyRelation", s.storyLabel(s.pairs(me, x)), "user", s.user(x, me));
    }

    static Map<String, Object> privateChat(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = r.other(me);
        notBlocked(s, me, x);
        if (!s.chats.containsKey(Store.key(me, x))) s.setEdge(s.chats, me, x, "");
        return J.ok("chatState", s.chatState(me, x));
    }

    static Map<String, Object> chatPushMessage(Req r) {
        Store s = r.store;
        Store.Member me = r.me(), x = r.other(me);
        if (!x.id.startsWith("9078")) throw new ApiError(400, "只能向系统账号推送");
        Store.Edge e = s.edge(s.chats, me, x);
        if (e == null) s.setEdge(s.chats, me, x, r.p("apply"));
        else e.value = r.p("apply");
        return J.ok();
    }

    static Map<String, Object> card(Store s, Store.Member x, Store.Member me) {
        Map<String, Object> u = s.user(x, me);
        u.put("chatState", s.chatState(me, x));
        u.put("hideDialog", s.blocked(me, x) ? "1" : "0");
        return u;
    }

    static Map<String, Object> memberRelations(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Object> users = new ArrayList<>();
        for (String id : r.need("userIds").split(",")) {
            Store.Member x = s.members.get(id.trim());
            if (x != null && x != me) users.add(card(s, x, me));
        }
        if (users.isEmpty()) return J.empty("没有相关的用户");
        return J.ok("users", users);
    }

    static final class Row {
        Store.Member member;
        long seq;
        String extra = "";

        Row(Store.Member member, long seq) {
            this.member = member;
            this.seq = seq;
        }
    }

    /** A page of member rows (newest relation first) as userList. */
    static Map<String, Object> userPage(Req r, Store.Member me, List<Row> rows, String extraField, String emptyMsg) {
        rows.sort((a, b) -> Long.compare(b.seq, a.seq));
        J.Page<Row> page = J.page(rows, x -> x.seq, r.cursor(), Store.PAGE);
        if (page.items.isEmpty()) return J.empty(emptyMsg);
        List<Object> list = new ArrayList<>();
        for (Row row : page.items) {
            Map<String, Object> u = card(r.store, row.member, me);
            if (extraField != null) u.put(extraField, row.extra);
            list.add(u);
        }
        return J.ok("userList", list, "nextSearchFlag", page.next);
    }

    /** type 0 mutual follows, 1 members I follow, 2 members following me. */
    static Map<String, Object> followList(Req r, int type) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Row> rows = new ArrayList<>();
        for (Store.Member x : s.members.values()) {
            Store.Edge out = s.edge(s.follows, me, x), in = s.edge(s.follows, x, me);
            if (type == 0 && out != null && in != null) rows.add(new Row(x, Math.max(out.seq, in.seq)));
            if (type == 1 && out != null) rows.add(new Row(x, out.seq));
            if (type == 2 && in != null) rows.add(new Row(x, in.seq));
        }
        return userPage(r, me, rows, null, type == 0 ? "还没有互相关注的人" : type == 1 ? "还没有关注任何人" : "还没有人关注你");
    }

    static Map<String, Object> beCollectedMembers(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Row> rows = new ArrayList<>();
        for (Store.Edge e : s.favs.values()) {
            if (e.to.equals(me.id) && !s.blocked(me, s.members.get(e.from))) rows.add(new Row(s.members.get(e.from), e.seq));
        }
        return userPage(r, me, rows, null, "还没有人收藏你");
    }

    static Map<String, Object> favMembers(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Object> list = new ArrayList<>();
        List<Store.Edge> edges = new ArrayList<>(s.favs.values());
        edges.sort((a, b) -> Long.compare(b.seq, a.seq));
        for (Store.Edge e : edges) {
            if (e.from.equals(me.id)) list.add(card(s, s.members.get(e.to), me));
        }
        if (list.isEmpty()) return J.empty("收藏夹还是空的");
        return J.ok("userList", list, "nextSearchFlag", "");
    }

    static Map<String, Object> blacklist(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Object> list = new ArrayList<>();
        List<Store.Edge> edges = new ArrayList<>(s.blocks.values());
        edges.sort((a, b) -> Long.compare(b.seq, a.seq));
        for (Store.Edge e : edges) {
            if (!e.from.equals(me.id)) continue;
            Map<String, Object> u = card(s, s.members.get(e.to), me);
            if ("".equals(u.get("userName"))) u.put("userName", "用户" + e.to);
            list.add(u);
        }
        if (list.isEmpty()) return J.empty("黑名单是空的");
        return J.ok("userList", list, "nextSearchFlag", "");
    }

    static Map<String, Object> inviteMembers(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        List<Row> rows = new ArrayList<>();
        for (Store.Edge e : s.invites.values()) {
            if (!e.to.equals(me.id) || s.blockedEither(me, s.members.get(e.from))) continue;
            Row row = new Row(s.members.get(e.from), e.seq);
            row.extra = e.value;
            rows.add(row);
        }
        return userPage(r, me, rows, "inviteAddress", "还没有人邀请你");
    }
}
