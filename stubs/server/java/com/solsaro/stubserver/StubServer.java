package com.solsaro.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the school's REST server and for the Qiniu upload server the app posts media to.
 * It runs on this machine: REST, files and web pages on 127.0.0.1:8765 by default, the upload
 * host (UploadHost) on the next port, 8766. Data is kept in memory, loaded at start from
 * stubs/server/seed.json. Transport as the app expects it: JSON bodies (a form body for login),
 * "Authorization: Bearer token" on every call but /v1/auth and the app version, gzip when the
 * client asks for it, errors as {code, message} with the HTTP status the app checks (401, 404...).
 *
 * Run alone (from the project root):
 *   G=~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar
 *   javac -cp $G -d /tmp/stub stubs/server/java/com/solsaro/stubserver/*.java
 *   java -cp /tmp/stub:$G com.solsaro.stubserver.StubServer [port] [seed]
 */
public class StubServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    static final Gson GSON = new Gson();
    private static StubServer running;

    final Store store;
    final String base;
    private final HttpServer http;
    private final UploadHost uploads;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<Route>();

    private StubServer(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            store = new Store(seedPath, base);
            uploads = new UploadHost(store, port == 0 ? 0 : port + 1);
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        AuthRoutes.register(this);
        PersonRoutes.register(this);
        KlassRoutes.register(this);
        NoticeRoutes.register(this);
        CircleRoutes.register(this);
        FileRoutes.register(this);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a fresh server (seed loaded again) on the port; one already running there is stopped first. */
    public static synchronized StubServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static synchronized StubServer start(int port, String seedPath) throws IOException {
        if (running != null && running.port() == port) running.stop();
        running = new StubServer(port, seedPath);
        return running;
    }

    public static synchronized StubServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public synchronized void stop() {
        if (pool.isShutdown()) return;
        http.stop(0);
        uploads.stop();
        pool.shutdownNow();
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ : the request address, and the base of the files and web pages. */
    public String baseUrl() {
        return base;
    }

    /** The Qiniu upload host, http://127.0.0.1:(port + 1)/ : what the app's Qiniu Configuration must name. */
    public String uploadUrl() {
        return "http://127.0.0.1:" + uploads.port() + "/";
    }

    /** Reloads the seed: every change made since the start is dropped. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    /** The verification code last "sent by SMS" to this mobile by the password retrieval, or null. */
    public String verifyCodeFor(String mobile) {
        synchronized (store) {
            for (JsonObject r : store.recovers.values())
                if (mobile.equals(Store.s(r, "mobile"))) return Store.s(r, "verifyCode");
            return null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("School server stand-in listening on " + s.baseUrl() + ", Qiniu upload host " + s.uploadUrl());
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<String>();
        final boolean open;
        final Handler handler;

        Route(String method, String template, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            // {name} is one path segment, {name*} the rest of the path
            Matcher m = Pattern.compile("\\{(\\w+)(\\*?)\\}").matcher(template);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(sb, m.group(2).isEmpty() ? "([^/]+)" : "(.+)");
            }
            m.appendTail(sb);
            // "/v*/" stands for any API version (the notices are served under /v1, /v2 and /v3)
            pattern = Pattern.compile(sb.toString().replace("/v*/", "/v[0-9]+/"));
        }
    }

    /** A route that needs the Bearer token; {id} must then be the caller's own id. */
    void on(String method, String template, Handler h) {
        routes.add(new Route(method, template, false, h));
    }

    /** A route open without a token. */
    void open(String method, String template, Handler h) {
        routes.add(new Route(method, template, true, h));
    }

    /** An error answered as {code, message} with the same HTTP status. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply other than JSON (files, pages, the upload answer). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<String, String>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: path parameters, query (empty names and values dropped), body, caller. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, String> query = new HashMap<String, String>();
        byte[] raw;
        String contentType;
        JsonObject me;
        String token;
        private JsonObject body;

        String p(String name) {
            return params.get(name);
        }

        String q(String name) {
            return query.get(name);
        }

        int qInt(String name, int def) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (Exception e) {
                return def;
            }
        }

        /** The JSON body, or the form fields of a form-urlencoded body, as an object (never null). */
        JsonObject body() {
            if (body != null) return body;
            body = new JsonObject();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return body;
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                for (Map.Entry<String, String> e : parseQuery(text).entrySet()) body.addProperty(e.getKey(), e.getValue());
                return body;
            }
            try {
                JsonElement el = new JsonParser().parse(text);
                if (el.isJsonObject()) body = el.getAsJsonObject();
            } catch (Exception e) {
                throw new Fail(400, "请求数据格式不正确");
            }
            return body;
        }

        String myId() {
            return Store.s(me, "_id");
        }
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> map = new HashMap<String, String>();
        if (q == null) return map;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0 || i == pair.length() - 1) continue;
            try {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return map;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            // the app joins "http://host:port/" and "/v1/...": the request line reads "//v1/...",
            // which URI takes for an authority, so the raw string is split here and the slashes collapsed
            String uri = ex.getRequestURI().toString();
            int q = uri.indexOf('?');
            r.path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("/{2,}", "/");
            r.query.putAll(parseQuery(q < 0 ? null : uri.substring(q + 1)));
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.raw = readAll(ex.getRequestBody());
            out = dispatch(r, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (Fail f) {
            out = error(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = error(500, "服务器错误: " + e);
        }
        Raw raw;
        if (out instanceof Raw) {
            raw = (Raw) out;
        } else {
            if (out instanceof JsonObject && !((JsonObject) out).has("code")) ((JsonObject) out).addProperty("code", 200);
            raw = new Raw(200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
        byte[] body = raw.body;
        raw.headers.put("Content-Type", raw.type.equals("application/json") ? "application/json; charset=utf-8" : raw.type);
        String enc = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (raw.type.equals("application/json") && enc != null && enc.contains("gzip")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(bos);
            gz.write(body);
            gz.close();
            body = bos.toByteArray();
            raw.headers.put("Content-Encoding", "gzip");
        }
        for (Map.Entry<String, String> h : raw.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(raw.status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static Raw error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        return new Raw(status, "application/json", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Object dispatch(Req r, String auth) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            for (int i = 0; i < route.names.size(); i++)
                r.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
            synchronized (store) {
                if (!route.open) {
                    String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                    String uid = token == null ? null : store.tokens.get(token);
                    r.token = token;
                    r.me = uid == null ? null : store.people.get(uid);
                    if (r.me == null) throw new Fail(401, "请重新登录");
                    if (r.p("id") != null && !r.p("id").equals(uid)) throw new Fail(403, "无权访问");
                }
                return route.handler.handle(r);
            }
        }
        throw new Fail(pathKnown ? 405 : 404, pathKnown ? "不支持的请求方法" : "资源不存在");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /**
     * Cursor paging over a newest-first list: size (default 10); with a cursor (an item's _id),
     * action=next gives the older items after it and action=prev the newer ones before it.
     */
    static JsonArray page(List<JsonObject> newestFirst, Req r, java.util.function.Function<JsonObject, JsonObject> view) {
        int size = Math.max(1, r.qInt("size", 10));
        String cursor = r.q("cursor");
        int from = 0, to = newestFirst.size();
        if (cursor != null) {
            int at = -1;
            for (int i = 0; i < newestFirst.size(); i++) if (cursor.equals(Store.s(newestFirst.get(i), "_id"))) at = i;
            if (at < 0) return new JsonArray();
            if ("prev".equals(r.q("action"))) to = at;
            else from = at + 1;
        }
        JsonArray a = new JsonArray();
        for (int i = from; i < to && a.size() < size; i++) a.add(view.apply(newestFirst.get(i)));
        return a;
    }

    static <T> List<T> newestFirst(java.util.Collection<T> items) {
        List<T> list = new ArrayList<T>(items);
        java.util.Collections.reverse(list);
        return list;
    }

    /** A plain {code: 200, message} answer. */
    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        return o;
    }
}
