// Stands in for the app's backend: /rest/member/* (verification codes, phone and QQ/Weibo login,
// the three registration steps, profile edits, settings, member cards, IM token).
package server;

import java.util.List;
import java.util.Map;
import java.util.Random;

final class MemberApi {

    private static final Random RANDOM = new Random();

    private MemberApi() {
    }

    static void register(Map<String, BackendServer.Api> routes) {
        routes.put("/rest/member/1.0/getValidateNum", MemberApi::getValidateNum);
        routes.put("/rest/member/1.0/login", MemberApi::login);
        routes.put("/rest/member/1.0/authLogin", MemberApi::authLogin);
        routes.put("/rest/member/1.0/addMemStep1", MemberApi::addMemStep1);
        routes.put("/rest/member/1.0/addMemStep2", MemberApi::addMemStep2);
        routes.put("/rest/member/1.0/addMemStep3", MemberApi::addMemStep3);
        routes.put("/rest/member/1.0/addMember", MemberApi::addMember);
        routes.put("/rest/member/1.0/addMemberIdentity", MemberApi::addMemberIdentity);
        routes.put("/rest/member/2.0/updateMember", MemberApi::updateMember);
        routes.put("/rest/member/1.0/updatePhoneNum", MemberApi::updatePhoneNum);
        routes.put("/rest/member/1.0/updateMemberSettings", MemberApi::updateMemberSettings);
        routes.put("/rest/member/1.0/refMember", MemberApi::refMember);
        routes.put("/rest/member/1.0/memCenterInfo", MemberApi::memCenterInfo);
        routes.put("/rest/member/1.0/getTags", MemberApi::getTags);
        routes.put("/rest/member/1.0/getRongCloudToken", MemberApi::getRongCloudToken);
    }

    static String phone(Req r) {
        String phone = r.p("telephone");
        if (!phone.matches("1[3-9]\\d{9}")) throw new ApiError(101, "手机号码格式不正确");
        return phone;
    }

    static Map<String, Object> getValidateNum(Req r) {
        Store s = r.store;
        String phone = phone(r);
        Store.Code old = s.codes.get(phone);
        long now = s.now();
        if (old != null && now - old.created < s.codeResend && now < old.expires) {
            long wait = (s.codeResend - (now - old.created) + 999) / 1000;
            throw new ApiError(205, "验证码已发送，请" + wait + "秒后再试");
        }
        Store.Code c = new Store.Code();
        c.phone = phone;
        c.code = String.valueOf(1000 + RANDOM.nextInt(9000));
        c.created = now;
        c.expires = now + s.codeTtl;
        s.codes.put(phone, c);
        System.out.println("[backend] verification code for " + phone + ": " + c.code);
        return J.ok("checkNum", c.code);
    }

    /** Checks and uses up the code for a phone: 210 none/expired/used, 203 wrong. */
    static void checkCode(Store s, String phone, String code) {
        Store.Code c = s.codes.get(phone);
        if (c == null || s.now() >= c.expires) {
            s.codes.remove(phone);
            throw new ApiError(210, "验证码无效或已过期，请重新获取");
        }
        if (!c.code.equals(code)) {
            if (++c.attempts >= 5) s.codes.remove(phone);
            throw new ApiError(203, "验证码错误");
        }
        s.codes.remove(phone);
    }

    static Map<String, Object> login(Req r) {
        Store s = r.store;
        String phone = phone(r);
        if (r.p("valNumber").isEmpty()) throw new ApiError(203, "请输入验证码");
        checkCode(s, phone, r.p("valNumber"));
        Store.Member m = s.byPhone.get(phone);
        if (m == null) {
            m = s.newMember();
            m.phone = phone;
            s.byPhone.put(phone, m);
        }
        return memberEntity(s, m, s.openSession(m));
    }

    static Map<String, Object> authLogin(Req r) {
        Store s = r.store;
        String uid = r.need("uid");
        String type = r.p("regType");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) throw new ApiError(400, "不支持的登录方式");
        Store.Member m = s.byAuth.get(type + ":" + uid);
        if (m == null) {
            m = s.newMember();
            m.regType = type;
            s.byAuth.put(type + ":" + uid, m);
        }
        return memberEntity(s, m, s.openSession(m));
    }

    static Map<String, Object> memberEntity(Store s, Store.Member m, Store.Session session) {
        boolean posted = !s.postsOf(m).isEmpty();
        return J.ok("privateToken", session.token, "cloudToken", m.cloudToken, "step", String.valueOf(m.step),
                "isPerfect", m.perfect ? "1" : "0", "perfectState", m.perfect ? "1" : "0",
                "isIssuedStatus", posted ? "1" : "0", "signState", posted ? "1" : "0", "regType", m.regType,
                "createLocationCount", String.valueOf(s.placesOf(m).size()), "msgPush", m.msgPush,
                "bindPhone", m.phone.isEmpty() ? "0" : "1", "user", s.self(m));
    }

    static Map<String, Object> userAnswer(Store s, Store.Member m) {
        return J.ok("user", s.self(m), "step", String.valueOf(m.step), "isPerfect", m.perfect ? "1" : "0");
    }

    static String sex(String v) {
        if ("女".equals(v) || "1".equals(v)) return "1";
        if ("男".equals(v) || "0".equals(v)) return "0";
        throw new ApiError(400, "请选择性别");
    }

    /** The avatar as sent: an object key in member/head/, or one of this store's URLs. */
    static String headKey(String v) {
        return v.contains("/member/head/") ? Store.keyOf(v, "member/head/") : v;
    }

    static Map<String, Object> addMemStep1(Req r) {
        Store.Member m = r.me();
        m.sex = sex(r.p("sex"));
        if (r.p("year").isEmpty()) throw new ApiError(400, "请选择年代");
        m.year = r.p("year");
        m.city = r.p("city");
        m.step = Math.max(m.step, 1);
        return userAnswer(r.store, m);
    }

    static Map<String, Object> addMemStep2(Req r) {
        Store.Member m = r.me();
        if (m.step < 1) throw new ApiError(400, "请先完成上一步");
        m.head = headKey(r.need("headUrl"));
        m.step = Math.max(m.step, 2);
        return userAnswer(r.store, m);
    }

    static Map<String, Object> addMemStep3(Req r) {
        Store.Member m = r.me();
        if (m.step < 2) throw new ApiError(400, "请先完成上一步");
        m.name = name(r.p("userName"));
        m.profession = r.p("profession");
        m.step = 3;
        m.perfect = true;
        return userAnswer(r.store, m);
    }

    static String name(String v) {
        if (v.isEmpty()) throw new ApiError(400, "请填写昵称");
        if (v.length() > 16) throw new ApiError(400, "昵称不能超过16个字");
        return v;
    }

    static Map<String, Object> addMember(Req r) {
        Store.Member m = r.me();
        m.name = name(r.p("userName"));
        if (r.has("sex")) m.sex = sex(r.p("sex"));
        if (!r.p("headUrl").isEmpty()) m.head = headKey(r.p("headUrl"));
        if (r.has("year")) m.year = r.p("year");
        if (r.has("birthday")) m.birthday = r.p("birthday");
        m.step = 3;
        m.perfect = true;
        return userAnswer(r.store, m);
    }

    static Map<String, Object> addMemberIdentity(Req r) {
        Store.Member m = r.me();
        if (!r.p("profession").isEmpty()) m.profession = r.p("profession");
        if (!r.p("city").isEmpty()) m.city = r.p("city");
        m.perfect = true;
        m.step = 3;
        return userAnswer(r.store, m);
    }

    static Map<String, Object> updateMember(Req r) {
        Store.Member m = r.me();
        if (r.has("userName")) m.name = name(r.p("userName"));
        if (r.has("year")) m.year = r.p("year");
        if (r.has("signature")) m.signature = r.p("signature");
        if (r.has("profession")) m.profession = r.p("profession");
        if (r.has("birthday")) m.birthday = r.p("birthday");
        if (r.has("city")) m.city = r.p("city");
        if (r.has("sex")) m.sex = sex(r.p("sex"));
        if (r.has("headUrl")) {
            if (r.p("headUrl").isEmpty()) throw new ApiError(400, "请上传头像");
            m.head = headKey(r.p("headUrl"));
        }
        return userAnswer(r.store, m);
    }

    static Map<String, Object> updatePhoneNum(Req r) {
        Store s = r.store;
        Store.Member m = r.me();
        String phone = phone(r);
        Store.Member owner = s.byPhone.get(phone);
        if (owner != null && owner != m) throw new ApiError(211, "该手机号已被其他账号绑定");
        checkCode(s, phone, r.p("valNumber"));
        // the member's current phone: the code only confirms it (first step of changing it)
        if (owner == m) return J.ok("user", s.self(m));
        s.byPhone.remove(m.phone);
        m.phone = phone;
        s.byPhone.put(phone, m);
        return J.ok("user", s.self(m));
    }

    static Map<String, Object> updateMemberSettings(Req r) {
        Store.Member m = r.me();
        if (!"1".equals(r.p("setType"))) throw new ApiError(400, "不支持的设置项");
        String v = r.p("isClose");
        if (!"1".equals(v) && !"0".equals(v)) throw new ApiError(400, "设置值无效");
        m.msgPush = v;
        return J.ok("msgPush", m.msgPush);
    }

    static Map<String, Object> refMember(Req r) {
        Store s = r.store;
        Store.Member m = r.p("userId").isEmpty() ? r.me() : r.target();
        return J.ok("user", J.m("userId", m.id, "userName", m.name.isEmpty() ? "用户" + m.id : m.name,
                "headUrl", s.headUrl(m), "thumbUrl", s.headThumb(m), "sex", m.sex));
    }

    static Map<String, Object> memCenterInfo(Req r) {
        Store s = r.store;
        Store.Member me = r.me();
        if (r.p("userId").isEmpty() || r.p("userId").equals(me.id)) {
            return J.ok("user", s.self(me), "postNum", String.valueOf(s.postsOf(me).size()));
        }
        Store.Member x = r.target();
        List<Store.Pair> pairs = s.pairs(me, x);
        return J.ok("user", s.user(x, me), "storyLabel", s.storyLabel(pairs), "storyNum", String.valueOf(pairs.size()),
                "lightType", s.lit(me, x) ? "1" : "0", "isFav", s.isFav(me, x) ? "1" : "0",
                "favNote", s.favNote(me, x), "friendship", s.friendship(me, x),
                "postNum", String.valueOf(s.postsOf(x).size()));
    }

    static Map<String, Object> getTags(Req r) {
        return J.ok("tags", r.store.tags(r.me()));
    }

    static Map<String, Object> getRongCloudToken(Req r) {
        return J.ok("cloudToken", r.me().cloudToken);
    }
}
