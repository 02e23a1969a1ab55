// Stands in for the app's backend (the /balloon server the app reaches through ServerUrls.lanBaseUrl):
// a small HTTP server on 127.0.0.1 answering every /rest/... form POST the app makes from in-memory
// state, serving the HTML pages the app opens, a picture store replacing OSS (PUT/GET /oss/<key>)
// and the update download named by getVersion.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One REST endpoint. */
    interface Api {
        Map<String, Object> handle(Req r);
    }

    private final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;

    private BackendServer() {
        CommonApi.register(routes);
        MemberApi.register(routes);
        RelationApi.register(routes);
        PostApi.register(routes);
        PlaceApi.register(routes);
        HoleApi.register(routes);
        WishApi.register(routes);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        s.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.store.baseUrl = s.baseUrl();
        s.store.storeBase = s.ossEndpoint();
        s.store.files.put("member/head/" + Store.DEFAULT_HEAD, Pictures.defaultHead());
        CommonApi.seed(s.store);
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's lanBaseUrl for this server: every REST path and page is below it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/balloon";
    }

    /** Where the picture store lives: PUT/GET ossEndpoint() + object key. */
    public String ossEndpoint() {
        return "http://127.0.0.1:" + port() + "/oss/";
    }

    /** The verification code last handed out for a phone (null when none is pending). */
    public String lastCode(String phone) {
        synchronized (store) {
            Store.Code c = store.codes.get(phone);
            return c == null ? null : c.code;
        }
    }

    /** The pushes the push service is to deliver to a member's phone, oldest first; they are handed over once. */
    public List<String> takePushes(String userId) {
        synchronized (store) {
            List<String> list = store.pushes.remove(userId);
            return list == null ? new java.util.ArrayList<>() : list;
        }
    }

    /** Publishes a newer app version; getVersion then offers it and serves apk as its download. */
    public void publishVersion(int versionCode, String outVersion, String msg, boolean mustUpdate, byte[] apk) {
        synchronized (store) {
            CommonApi.publish(store, versionCode, outVersion, msg, mustUpdate, apk);
        }
    }

    /** Takes a published version back: getVersion no longer offers it. */
    public void withdrawVersion(int versionCode) {
        synchronized (store) {
            store.versions.removeIf(v -> v.code == versionCode);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/balloon/rest/")) {
                rest(ex, path.substring("/balloon".length()));
            } else if (path.startsWith("/oss/") || path.startsWith("/balloon/oss/")) {
                oss(ex, path.substring(path.indexOf("/oss/") + 5));
            } else if ("PUT".equals(ex.getRequestMethod()) && !path.startsWith("/balloon/")) {
                // the OSS client on an IP endpoint puts an object at /<key>, e.g. "//msg/<key>" (which URI reads
                // as an authority "msg", hence the raw request target)
                oss(ex, ex.getRequestURI().toString().replaceFirst("\\?.*$", "").replaceFirst("^/+", ""));
            } else if (path.startsWith("/balloon/download/")) {
                download(ex, path.substring("/balloon/download/".length()));
            } else if (path.startsWith("/balloon/") && path.endsWith(".html")) {
                String html;
                synchronized (store) {
                    html = Pages.page(store, path.substring(path.lastIndexOf('/') + 1));
                }
                if (html == null) send(ex, 404, "text/plain", bytes("not found"));
                else send(ex, 200, "text/html; charset=utf-8", bytes(html));
            } else {
                send(ex, 404, "text/plain", bytes("not found"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", bytes("server error"));
        } finally {
            ex.close();
        }
    }

    private void rest(HttpExchange ex, String path) throws IOException {
        Map<String, List<String>> form = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
        }
        Api api = routes.get(path);
        Map<String, Object> answer;
        if (api == null) {
            send(ex, 404, "application/json; charset=utf-8", bytes(gson.toJson(J.m("rescode", 404, "appmsg", "接口不存在"))));
            return;
        }
        synchronized (store) {
            try {
                Req req = new Req(store, path, form);
                // the app sends token "" until its first getToken; a token this server never
                // issued is answered with 102 (the app then fetches a new one)
                if (!path.endsWith("/getToken") && !req.p("token").isEmpty() && !store.appTokens.contains(req.p("token"))) {
                    throw new ApiError(102, "token无效");
                }
                answer = api.handle(req);
            } catch (ApiError e) {
                answer = J.m("rescode", e.code, "appmsg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = J.m("rescode", 500, "appmsg", "服务器开小差了，请稍后再试");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", bytes(gson.toJson(answer)));
    }

    private void oss(HttpExchange ex, String rawKey) throws IOException {
        String key = URLDecoder.decode(rawKey, "UTF-8");
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            byte[] body = readAll(ex.getRequestBody());
            synchronized (store) {
                store.files.put(key, body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        if ("DELETE".equals(method)) {
            synchronized (store) {
                store.files.remove(key);
            }
            send(ex, 204, "text/plain", null);
            return;
        }
        byte[] data;
        synchronized (store) {
            data = store.files.get(key);
        }
        if (data == null) {
            send(ex, 404, "text/plain", bytes("no such object"));
            return;
        }
        String query = ex.getRequestURI().getRawQuery();
        String process = null;
        if (query != null) {
            // a client may append its own ?x-oss-process=... to a URL that has one: the last wins
            for (String part : query.split("[&?]")) {
                if (part.startsWith("x-oss-process=")) process = URLDecoder.decode(part.substring(14), "UTF-8");
            }
        }
        Pictures.Out out = Pictures.process(data, process, key);
        send(ex, 200, out.type, "HEAD".equals(method) ? null : out.bytes);
    }

    private void download(HttpExchange ex, String file) throws IOException {
        byte[] data = null;
        synchronized (store) {
            for (Store.Version v : store.versions) {
                if (file.equals(v.file)) data = v.bytes;
            }
        }
        if (data == null) send(ex, 404, "text/plain", bytes("no such file"));
        else send(ex, 200, "application/vnd.android.package-archive", data);
    }

    private static void parseForm(String body, Map<String, List<String>> form) throws IOException {
        if (body == null || body.isEmpty()) return;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || status == 204) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
