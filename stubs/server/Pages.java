// Stands in for the app's backend web pages (ServerUrls: privacy policy, user agreement, about us,
// member terms, version history, manual, common problems) as plain HTML.
package server;

final class Pages {

    private Pages() {
    }

    static String page(Store s, String name) {
        switch (name) {
            case "app_privacy.html":
                return html("隐私政策", "<p>我们只收集提供服务所必需的信息：手机号（用于登录）、你主动发布的足迹（地点、文字和照片）、"
                        + "你上传的相册照片，以及设备标识（用于消息推送）。</p><p>足迹中的位置只用于把你和在同一地点或附近的人配对成故事。"
                        + "你可以随时删除自己的足迹、树洞和心愿。</p><p>我们不会向第三方出售你的个人信息。</p>");
            case "behavior.html":
                return html("用户协议", "<p>请文明发言，不得发布违法、色情、暴力、诈骗或侵犯他人权益的内容。</p>"
                        + "<p>被多次举报并核实违规的账号将被限制使用。</p><p>你可以把不想看到的人加入黑名单，对方将无法看到你的内容，也无法和你聊天。</p>");
            case "about_us.html":
                return html("关于我们", "<p>记录你去过的地方，遇见在同一个地方生活过的人。</p>");
            case "terms_member.html":
                return html("会员条款", "<p>注册即表示你同意《用户协议》和《隐私政策》。每个手机号只能绑定一个账号。</p>");
            case "version_history.html": {
                StringBuilder sb = new StringBuilder("<ul>");
                for (int i = s.versions.size() - 1; i >= 0; i--) {
                    Store.Version v = s.versions.get(i);
                    sb.append("<li>").append(esc(v.outVersion)).append("（").append(Store.time(v.time)).append("）：")
                            .append(esc(v.msg)).append("</li>");
                }
                return html("版本历史", sb.append("</ul>").toString());
            }
            case "use_manual.html":
            case "common_problem.html": {
                StringBuilder sb = new StringBuilder();
                for (String[] q : CommonApi.FAQ) {
                    sb.append("<h3>").append(esc(q[1])).append("</h3>");
                    for (int i = 2; i < q.length; i++) sb.append("<p>").append(esc(q[i])).append("</p>");
                }
                return html("use_manual.html".equals(name) ? "使用手册" : "常见问题", sb.toString());
            }
            default:
                return null;
        }
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
