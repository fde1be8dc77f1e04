/*
 * Stand-in for the travel app's HTTP server, for tests and the app's start (the real server
 * can't be had). It serves the endpoints the client code calls, computed from the small data set
 * in stubs/server/data (or the folder named by -Dstubserver.data). One server answers for all
 * three base URLs (B, S and SSL), over plain http on localhost.
 *
 * This file: start/stop, request parsing, the JSON envelope, static files, the shared helpers
 * (paging, distance, name matching, article lookups) and the in-memory state.
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StubServer {

    public static final int DEFAULT_PORT = 18080;

    /** A business error: answered as success 0 with this code and message. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Route {
        JSONObject handle(Req r) throws Exception;
    }

    /** One request: its parameters (query, then form body), its headers and the user its cookie names. */
    static final class Req {
        final Map<String, String> p;
        final Headers h;
        final JSONObject user;

        Req(Map<String, String> p, Headers h, JSONObject user) {
            this.p = p;
            this.h = h;
            this.user = user;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        JSONObject user() throws Fail {
            if (user == null) throw new Fail(-1, "请先登录");
            return user;
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();

    // data read at start
    final JSONArray pois, hotels, themes, boards, articles, users, books;
    final JSONObject merchant, version;

    // state kept in memory while the server runs
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<JSONObject> bookmarks = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, Integer> loginFailures = new HashMap<>();
    int nextId = 1;

    private StubServer(int port, Path data) throws Exception {
        pois = array(data, "pois.json");
        hotels = array(data, "hotels.json");
        themes = array(data, "themes.json");
        boards = array(data, "boards.json");
        articles = array(data, "articles.json");
        users = array(data, "users.json");
        books = array(data, "books.json");
        merchant = new JSONObject(read(data, "merchant.json"));
        version = new JSONObject(read(data, "version.json"));
        for (String dir : new String[] {"img", "soft"}) {
            try (Stream<Path> list = Files.list(data.resolve(dir))) {
                for (Path f : list.collect(Collectors.toList())) files.put(dir + "/" + f.getFileName(), Files.readAllBytes(f));
            }
        }
        Account.register(this, Travel.register(this), array(data, "orders.json"), array(data, "comments.json"), array(data, "bookmarks.json"));
        Content.register(this);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on localhost (port 0 picks a free port). Data: stubs/server/data under the working directory. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, Paths.get(System.getProperty("stubserver.data", "stubs/server/data")));
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** http://localhost:PORT/ (ends with a slash, as the app's base URLs must). */
    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /** The captcha code behind a key handed out by ssl/imageCode.do, or null (for tests). */
    public synchronized String captchaCode(String key) {
        return captchas.get(key);
    }

    /** Makes the version info offer this vcode (for tests: an app as new as the offer, or older). */
    public synchronized void offerVersion(int vcode) throws JSONException {
        version.getJSONObject("soft").put("vcode", String.valueOf(vcode));
    }

    /** Feedback received by service/recomStand, oldest first (for tests). */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stub server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    void on(String path, Route route) {
        routes.put(path, route);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            if (files.containsKey(path)) {
                sendFile(ex, path);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), params);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            JSONObject envelope = new JSONObject();
            try {
                JSONObject data = route.handle(new Req(params, ex.getRequestHeaders(), userOf(cookie != null ? cookie : params.get("Cookie"))));
                envelope.put("success", 1).put("code", 0).put("message", "").put("data", data);
            } catch (Fail f) {
                envelope.put("success", 0).put("code", f.code).put("message", f.getMessage());
            } catch (Exception e) {
                envelope.put("success", 0).put("code", 500).put("message", "服务器异常: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Serves a data file; honours "Range: bytes=N-" for the update download's resume. */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        byte[] body = files.get(path);
        String type = path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Math.min(body.length, Integer.parseInt(range.substring(6, range.length() - 1)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            send(ex, 206, type, Arrays.copyOfRange(body, from, body.length));
        } else {
            send(ex, 200, type, body);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** a=1&b=%E4%B8%AD: UTF-8, empty pairs skipped, later values win. */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) into.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String raw) {
        String utf8 = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        try {
            return URLDecoder.decode(utf8, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return utf8;
        }
    }

    /** The cookie is "uid=N; sid=TOKEN"; only a live sid counts. */
    private JSONObject userOf(String cookie) {
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("sid") && sessions.containsKey(kv[1])) return find(users, "userId", sessions.get(kv[1]));
        }
        return null;
    }

    // ---- shared helpers ----

    private static String read(Path dir, String name) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
    }

    private static JSONArray array(Path dir, String name) throws IOException, JSONException {
        return new JSONArray(read(dir, name));
    }

    static List<JSONObject> rows(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.optJSONObject(i));
        return list;
    }

    static Stream<JSONObject> stream(JSONArray array) {
        return rows(array).stream();
    }

    /** The first row whose key, as text, equals the value; null if none. */
    static JSONObject find(JSONArray array, String key, Object value) {
        return stream(array).filter(o -> String.valueOf(o.opt(key)).equals(String.valueOf(value))).findFirst().orElse(null);
    }

    static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    static JSONObject list(List<JSONObject> rows) throws JSONException {
        return new JSONObject().put("list", new JSONArray(rows));
    }

    /** pageNo from 1, pageSize default 20; a page past the end is empty. */
    static JSONObject page(Req r, List<JSONObject> rows) throws JSONException {
        int no = Math.max(1, r.i("pageNo", 1));
        int size = r.i("pageSize", 20) > 0 ? r.i("pageSize", 20) : 20;
        int from = (int) Math.min(rows.size(), (long) (no - 1) * size);
        return list(rows.subList(from, Math.min(rows.size(), from + size)))
                .put("total", rows.size()).put("pageNo", no).put("pageSize", size);
    }

    /** Names match with or without a trailing 市/省 ("杭州市" is "杭州"). */
    static boolean same(String a, String b) {
        return a != null && b != null && !a.isEmpty() && a.replaceAll("[市省]$", "").equals(b.replaceAll("[市省]$", ""));
    }

    static boolean contains(String text, String word) {
        return text != null && text.toLowerCase().contains(word.toLowerCase());
    }

    static boolean validLocation(double lat, double lng) {
        return !Double.isNaN(lat) && !Double.isNaN(lng) && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 && (lat != 0 || lng != 0);
    }

    /** Haversine distance in metres from (lat, lng) to the row's latitude/longitude. */
    static double meters(JSONObject row, double lat, double lng) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(row.optDouble("latitude"));
        double dLa = la2 - la1, dLo = Math.toRadians(row.optDouble("longitude") - lng);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * With valid latitude/longitude parameters: the rows within radiusKm (no limit when not
     * positive), nearest first, each with "distance" in metres. Otherwise the rows as they are.
     */
    static List<JSONObject> nearest(Req r, List<JSONObject> rows, double radiusKm) throws JSONException {
        double lat = r.d("latitude"), lng = r.d("longitude");
        if (!validLocation(lat, lng)) return rows;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows) {
            long m = Math.round(meters(o, lat, lng));
            if (!(radiusKm > 0) || m <= radiusKm * 1000) out.add(o.put("distance", m));
        }
        out.sort(Comparator.comparingLong(o -> o.optLong("distance")));
        return out;
    }

    String img(String name) {
        return baseUrl() + "img/" + name;
    }

    String hex() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch milliseconds. */
    static long ms(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    String userName(Object userId) {
        JSONObject u = find(users, "userId", userId);
        return u == null ? "" : u.optString("userName");
    }

    JSONObject poiOf(JSONObject article) {
        return find(pois, "poiId", article.optString("poiId"));
    }

    String boardName(JSONObject article) {
        JSONObject b = find(boards, "itemId", article.optString("itemId"));
        return b == null ? "" : b.optString("itemName");
    }

    static String lastReplyTime(JSONObject article) {
        JSONArray replies = article.optJSONArray("replies");
        return replies.length() == 0 ? article.optString("time") : replies.optJSONObject(replies.length() - 1).optString("time");
    }

    /** Articles that pass the test, newest first. */
    List<JSONObject> articlesWhere(Predicate<JSONObject> test) {
        return stream(articles).filter(test).sorted(Comparator.comparing((JSONObject a) -> a.optString("time")).reversed())
                .collect(Collectors.toList());
    }

    JSONObject article(int id) throws Fail {
        JSONObject a = find(articles, "articleId", id);
        if (a == null) throw new Fail(61, "帖子不存在");
        return a;
    }

    /** Floor 1 is the article itself, replies follow; reply ids are articleId * 100 + floor. */
    List<JSONObject> floors(JSONObject article) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> posts = rows(article.optJSONArray("replies"));
        posts.add(0, article);
        for (int f = 1; f <= posts.size(); f++) {
            JSONObject p = posts.get(f - 1);
            out.add(new JSONObject().put("replyId", article.optInt("articleId") * 100 + f).put("authorId", p.optInt("userId"))
                    .put("author", userName(p.optInt("userId"))).put("content", p.optString("content"))
                    .put("replyTime", p.optString("time")).put("stepNumber", f));
        }
        return out;
    }
}
