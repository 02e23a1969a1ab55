// Stands in for the app's backend: one form POST (fields of the app's FormParamsInterceptor and of
// the caller) with the session checks every member call goes through.
package server;

import java.util.List;
import java.util.Map;

final class Req {

    final Store store;
    final String path;
    final Map<String, List<String>> form;

    Req(Store store, String path, Map<String, List<String>> form) {
        this.store = store;
        this.path = path;
        this.form = form;
    }

    /** The first value of a field, "" when absent. */
    String p(String name) {
        List<String> v = form.get(name);
        return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0).trim();
    }

    boolean has(String name) {
        return form.containsKey(name);
    }

    String need(String name) {
        String v = p(name);
        if (v.isEmpty()) throw new ApiError(400, "缺少参数" + name);
        return v;
    }

    /** The list cursor: lastSeeSignId in post/place lists, nextSearchFlag elsewhere. */
    String cursor() {
        return !p("lastSeeSignId").isEmpty() ? p("lastSeeSignId") : p("nextSearchFlag");
    }

    /**
     * The calling member, from privateToken: 212 for no/unknown session or a token of another
     * member than operatorId, 209 for a session replaced by a later login elsewhere.
     */
    Store.Member me() {
        Store.Session s = store.sessions.get(p("privateToken"));
        if (s == null) throw new ApiError(212, "登录已失效，请重新登录验证");
        if (s.replaced) throw new ApiError(209, "该账号在其他设备上登录");
        String op = p("operatorId");
        if (!op.isEmpty() && !op.equals(s.member.id)) throw new ApiError(212, "登录信息不一致，请重新登录验证");
        return s.member;
    }

    /** Another member named by a field (userId by default). */
    Store.Member member(String field) {
        Store.Member m = store.members.get(need(field));
        if (m == null) throw new ApiError(404, "该用户不存在");
        return m;
    }

    Store.Member target() {
        return member("userId");
    }

    /** The target, who must not be the caller. */
    Store.Member other(Store.Member me) {
        Store.Member x = target();
        if (x == me) throw new ApiError(400, "不能对自己操作");
        return x;
    }
}
