// Stands in for the app's backend: /rest/common/1.0/* (app token, device activation, version check,
// POI tag codes, help robot, feedback, reports) plus the server's seed data.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CommonApi {

    private CommonApi() {
    }

    /** Help-robot questions: id, question, answer lines. */
    static final String[][] FAQ = {
            {"1", "怎么发布足迹？", "在首页点“签到”或右下角的发布按钮，选择地点和场景（居住/工作/校园/日常/旅行），可附上照片和文字。"},
            {"2", "为什么会看到别人的故事？", "当别人和你在同一个地点或附近发布过足迹，你们就会被配对成故事，出现在首页。"},
            {"3", "点亮是什么意思？", "在故事卡片上向右滑动就是点亮对方，对方会被收藏到你的收藏夹里，点亮后就可以和对方聊天。",
                    "向左滑动则会屏蔽对方，屏蔽后可以在设置的黑名单里解除。"},
            {"4", "树洞和心愿树怎么玩？", "在树洞里可以匿名说出心事，关系圈里的人能挖到并留言；心愿树上许下的心愿会被关系圈里的人摘到并帮你实现。"},
            {"5", "怎么修改个人资料？", "在“我的”页面点头像进入设置，可以修改头像、昵称、年代、职业和个性签名。"},
    };

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("/rest/common/1.0/getToken", CommonApi::getToken);
        routes.put("/rest/common/1.0/activeMachine", CommonApi::activeMachine);
        routes.put("/rest/common/1.0/getVersion", CommonApi::getVersion);
        routes.put("/rest/common/1.0/getTagCodes", CommonApi::getTagCodes);
        routes.put("/rest/common/1.0/getRobotQuestions", CommonApi::getRobotQuestions);
        routes.put("/rest/common/1.0/getRobotAnswer", CommonApi::getRobotAnswer);
        routes.put("/rest/common/1.0/suggest", CommonApi::suggest);
        routes.put("/rest/common/1.0/inform", CommonApi::inform);
    }

    /** The system account (help robot, system messages) and the version the app itself is. */
    static void seed(Store s) {
        Store.Member sys = new Store.Member();
        sys.id = Store.SYSTEM_ID;
        sys.name = "系统消息";
        sys.step = 3;
        sys.perfect = true;
        sys.created = s.now();
        sys.cloudToken = "rc:" + sys.id + ":system";
        s.members.put(sys.id, sys);
        publish(s, 17, "1.7", "当前版本", false, null);
    }

    static void publish(Store s, int code, String outVersion, String msg, boolean must, byte[] apk) {
        Store.Version v = new Store.Version();
        v.code = code;
        v.outVersion = outVersion;
        v.msg = msg;
        v.mustUpdate = must ? "1" : "0";
        v.time = s.now();
        v.file = "app-" + outVersion + ".apk";
        v.bytes = apk != null ? apk : ("update package " + outVersion + " (version code " + code + ")")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        s.versions.add(v);
    }

    static Map<String, Object> getToken(Req r) {
        Store s = r.store;
        if (!s.appId.equals(r.p("appid")) || !s.appKey.equals(r.p("appkey"))) {
            throw new ApiError(103, "应用凭证无效");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.appTokens.add(token);
        return J.ok("token", token);
    }

    static Map<String, Object> activeMachine(Req r) {
        Store s = r.store;
        String id = !r.p("machineId").isEmpty() ? r.p("machineId") : "anonymous-" + s.devices.size();
        Map<String, String> d = new java.util.LinkedHashMap<>();
        for (String f : new String[]{"machineId", "deviceType", "model", "version", "channelId", "channelType", "location"}) {
            d.put(f, r.p(f));
        }
        d.put("activatedAt", Store.time(s.now()));
        s.devices.put(id, d);
        return J.ok();
    }

    static Map<String, Object> getVersion(Req r) {
        int current;
        try {
            current = Integer.parseInt(r.p("version"));
        } catch (NumberFormatException e) {
            current = 0;
        }
        Store.Version newest = null;
        boolean must = false;
        for (Store.Version v : r.store.versions) {
            if (v.code > current) {
                must |= "1".equals(v.mustUpdate);
                if (newest == null || v.code > newest.code) newest = v;
            }
        }
        if (newest == null) return J.empty("已是最新版本");
        return J.ok("mustUpdate", must ? "1" : "0", "newVersion", J.m("url", r.store.baseUrl + "/download/" + newest.file,
                "outVersion", newest.outVersion, "msg", newest.msg, "uploadTime", Store.time(newest.time)));
    }

    static Map<String, Object> getTagCodes(Req r) {
        r.me();
        List<Object> list = new ArrayList<>();
        for (JsonElement e : r.store.parseArray(r.p("typeCodes"))) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            String typeCode = o.has("typeCode") && !o.get("typeCode").isJsonNull() ? o.get("typeCode").getAsString() : "";
            String country = o.has("country") && !o.get("country").isJsonNull() ? o.get("country").getAsString() : "";
            String[] tag = Store.tag(typeCode, country);
            list.add(J.m("typeCode", typeCode, "typeCodeId", String.valueOf(Store.tagId(tag)), "tagCode", tag[1],
                    "tagCodeName", tag[2], "meetTag", tag[4], "country", country));
        }
        if (list.isEmpty()) return J.empty("没有对应的标签");
        return J.ok("tagCodes", list);
    }

    static Map<String, Object> getRobotQuestions(Req r) {
        Store.Member me = r.me();
        String type = r.p("type");
        if ("1".equals(type)) {
            List<Object> qs = new ArrayList<>();
            for (String[] q : FAQ) qs.add(J.m("questionId", q[0], "questionName", q[1]));
            return J.ok("heading", "你可能想问：", "questions", qs, "contents", new ArrayList<>());
        }
        if (!"2".equals(type)) throw new ApiError(400, "问题类型无效");
        // "没人理我": tips from the member's own state
        Store s = r.store;
        List<String> tips = new ArrayList<>();
        int posts = s.postsOf(me).size();
        int withPhoto = 0;
        for (Store.Post p : s.postsOf(me)) if (!p.images.isEmpty()) withPhoto++;
        int litMe = 0;
        for (Store.Edge e : s.lights.values()) if (e.to.equals(me.id) && "1".equals(e.value)) litMe++;
        tips.add(posts == 0 ? "你还没有发布过足迹，先去常去的地方签到吧，这样才会和别人配对成故事。"
                : "你已经发布了" + posts + "个足迹" + (withPhoto < posts ? "，其中" + (posts - withPhoto) + "个没有照片，配上照片更容易被点亮。" : "。"));
        if (me.head.isEmpty()) tips.add("你还没有设置头像，换一张真实的头像吧。");
        if (me.signature.isEmpty()) tips.add("写一句个性签名，让别人更了解你。");
        tips.add(litMe > 0 ? "已经有" + litMe + "个人点亮了你，去收藏夹看看吧。" : "主动点亮故事里的人，对方也会看到你。");
        return J.ok("heading", "", "contents", tips, "questions", new ArrayList<>());
    }

    static Map<String, Object> getRobotAnswer(Req r) {
        r.me();
        String id = r.need("questionId");
        for (String[] q : FAQ) {
            if (q[0].equals(id)) {
                List<String> answers = new ArrayList<>();
                for (int i = 2; i < q.length; i++) answers.add(q[i]);
                return J.ok("heading", q[1], "answers", answers);
            }
        }
        return J.empty("没有找到这个问题的答案");
    }

    static Map<String, Object> suggest(Req r) {
        Store.Member me = r.me();
        String info = r.p("suggestInfo");
        if (info.isEmpty()) throw new ApiError(400, "请填写反馈内容");
        Map<String, String> fb = new java.util.LinkedHashMap<>();
        fb.put("operatorId", me.id);
        fb.put("suggestInfo", info);
        fb.put("time", Store.time(r.store.now()));
        r.store.feedback.add(fb);
        return J.ok("replyMsg", "感谢你的反馈（第" + r.store.feedback.size() + "条），我们会尽快处理");
    }

    static Map<String, Object> inform(Req r) {
        Store.Member me = r.me();
        Store.Member x = r.target();
        String msg = r.need("informMsg");
        if (!r.p("informStatusId").isEmpty() && !r.store.posts.containsKey(r.p("informStatusId"))) {
            throw new ApiError(404, "举报的状态不存在");
        }
        Map<String, String> rep = new java.util.LinkedHashMap<>();
        rep.put("operatorId", me.id);
        rep.put("userId", x.id);
        rep.put("informMsg", msg);
        rep.put("informStatusId", r.p("informStatusId"));
        rep.put("photoId", r.p("photoId"));
        rep.put("time", Store.time(r.store.now()));
        r.store.reports.add(rep);
        Store.Post p = r.store.posts.get(r.p("informStatusId"));
        if (p != null && !p.deleted) {
            List<Store.Member> reporters = new ArrayList<>();
            for (Map<String, String> o : r.store.reports) {
                Store.Member m = r.store.members.get(o.get("operatorId"));
                if (p.id.equals(o.get("informStatusId")) && !reporters.contains(m)) reporters.add(m);
            }
            if (reporters.size() >= r.store.reportsToRemove) takeDown(r.store, p, reporters);
        }
        return J.ok("replyMsg", "举报成功！");
    }

    /**
     * A post reported by several members is taken down: its author gets the system notice (ReportChatMessage,
     * 查看 shows the removed post) and a push opening the 我的 tab, each reporter a system text (SysTextMessage).
     */
    static void takeDown(Store s, Store.Post p, List<Store.Member> reporters) {
        p.deleted = true;
        Store.Member sys = s.members.get(Store.SYSTEM_ID);
        String notice = "你的状态因被多人举报已删除";
        PostApi.tell(sys, p.author, "ReportChatMessage", J.m("reportContent", notice, "postContent", p.content,
                "postImage", p.images.isEmpty() ? "" : p.images.get(0).url, "postAddress", p.address,
                "postDate", Store.time(p.created)));
        s.push(p.author, notice, "105");
        for (Store.Member m : reporters) {
            PostApi.tell(sys, m, "SysTextMessage", J.m("txt", "你举报的状态已被删除，感谢你的反馈。"));
        }
    }
}
