// Stand-in for the app's backend server: HTTPS plumbing, live state, data loading and the static API for tests.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend server: JDK HttpsServer on 127.0.0.1:8080 (key target/backend.p12, made by the
 * build for the names of stubs/hosts), every path the app calls
 * (see {@link Api}), answers computed from {@code stubs/data.json} (relative to the working directory)
 * and the request. Parameters come from the query string and from a form (or JSON/multipart) body alike;
 * the parameter {@code sessionkey} (issued by /api/user/login) identifies the user.
 *
 * <p>Static API for tests (same JVM; all state is guarded by this class's monitor):
 * <ul>
 * <li>{@code static void start()} binds port 8080 once and loads the data (idempotent).</li>
 * <li>{@code static void reset()} reloads the data and clears users, sessions, orders, follows,
 *     bought tips, balance log, chat, SMS codes and feedback back to the seed in the data file.</li>
 * <li>{@code static String smsCode(String phone)} the last code "sent" to that phone (null if none).</li>
 * <li>{@code static List<Order> orders()} the live order list. Nothing here ever sets an order paid
 *     (status_id 4): only test code may, on these objects.</li>
 * <li>{@code static User user(String phone)} a registered user; test code may add to its {@code bought} tips.</li>
 * <li>{@code static void setVersionCode(int code)} the version_code /api/update/update answers.</li>
 * <li>{@code static int postChat(long roomId, String user, String text)} posts a chat message as any member, returns its id.</li>
 * <li>{@code static List<String> feedback()} the feedback texts received ("phone: text").</li>
 * <li>{@code static volatile boolean unavailable} while set, every request gets HTTP 503, as from a server that is down.</li>
 * </ul>
 * Run alone: {@code mvn -q test-compile exec:java} (main starts the server and blocks).
 */
public final class BackendServer {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            MD = DateTimeFormatter.ofPattern("MM-dd"), MDHM = DateTimeFormatter.ofPattern("MM-dd HH:mm"),
            YMDHM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"), FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpsServer server;

    // catalog, from the data file
    static JsonObject data;
    static LocalDate today;
    static String base;
    static final Map<Integer, JsonObject> teams = new LinkedHashMap<>(), players = new LinkedHashMap<>(),
            matches = new LinkedHashMap<>(), experts = new LinkedHashMap<>(), tips = new LinkedHashMap<>(),
            levels = new LinkedHashMap<>(), news = new LinkedHashMap<>();
    static final Map<String, JsonObject> leagues = new LinkedHashMap<>(), issues = new LinkedHashMap<>();

    // live state
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, String> sessions = new HashMap<>();
    static final List<Order> orders = new ArrayList<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Set<String> verified = new HashSet<>();
    static final List<JsonObject> chat = new ArrayList<>();
    static final List<String> feedback = new ArrayList<>();
    static int versionCode, orderSeq, chatSeq;
    public static volatile boolean unavailable;

    /** A registered user and the state kept for them. */
    public static final class User {
        public String phone, password, nick_name;
        public int sex;
        public LocalDate registered;
        /** "type:id": 1 match, 2 player, 3 team, 5 expert. */
        public final Set<String> follows = new HashSet<>();
        /** Tips bought other than through a paid order (balance, deleted paid orders, tests). */
        public final Set<Integer> bought = new HashSet<>();
        /** Balance log rows held by no order: spends {name, createtime, income (negative)} and deleted paid top-ups. */
        public final List<JsonObject> spends = new ArrayList<>();
    }

    /** An order: a top-up (level_id) or a tip (tip_id). status_id 1 unpaid, 4 paid, 6 cancelled, 7 refunding. */
    public static final class Order {
        public String order_number, phone, title, createtime, prepay_id;
        public int fee, level_id, tip_id, status_id = 1;
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(String message) { this(message, 1); }
        Fail(String message, int code) { super(message, null, false, false); this.code = code; }
    }

    record Raw(int code, String type, byte[] body) { }

    /** One request: its parameters and the user of its session key (null when none is valid). */
    static final class Req {
        final Map<String, String> p;
        final User user;
        Req(Map<String, String> p) { this.p = p; String u = sessions.get(p.get("sessionkey")); user = u == null ? null : users.get(u); }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        boolean has(String k) { return !s(k).isEmpty(); }
        User need() { if (user == null) throw new Fail("请先登录", 11); return user; }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[backend] listening on https://127.0.0.1:8080 (data " + Paths.get("stubs/data.json").toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // ---- static API for tests ----

    public static synchronized void start() {
        if (server != null) return;
        System.setProperty("java.awt.headless", "true");
        reset();
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream("target/backend.p12")) { ks.load(in, "changeit".toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 64);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("backend: cannot bind port 8080 with the key target/backend.p12", e);
        }
        server.createContext("/", BackendServer::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        server.start();
    }

    public static synchronized void reset() {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read stubs/data.json", e);
        }
        today = LocalDate.now();
        base = str(data, "base_url");
        index("teams", "teamId", teams); index("players", "sports_id", players); index("matches", "season_id", matches);
        index("experts", "_id", experts); index("tips", "id", tips); index("pay_levels", "level_id", levels); index("news", "news_id", news);
        leagues.clear(); issues.clear();
        for (JsonElement e : data.getAsJsonArray("leagues")) leagues.put(str(e.getAsJsonObject(), "league_id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("issues")) issues.put(str(e.getAsJsonObject(), "issue"), e.getAsJsonObject());
        users.clear(); sessions.clear(); orders.clear(); smsCodes.clear(); verified.clear(); chat.clear(); feedback.clear();
        orderSeq = 0; chatSeq = 0; unavailable = false;
        versionCode = data.getAsJsonObject("version").get("version_code").getAsInt();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.phone = str(o, "phone"); u.password = str(o, "password"); u.nick_name = str(o, "nick_name");
            u.sex = o.get("sex").getAsInt(); u.registered = today.plusDays(o.get("day").getAsInt());
            users.put(u.phone, u);
            for (JsonElement f : o.getAsJsonArray("follows")) u.follows.add(f.getAsString());
            for (JsonElement x : o.getAsJsonArray("orders")) {
                JsonObject s = x.getAsJsonObject();
                newOrder(u, s.get("type_id").getAsInt(), today.plusDays(s.get("day").getAsInt()).atTime(10, 0));
            }
        }
        for (JsonElement e : data.getAsJsonArray("chat")) {
            JsonObject o = e.getAsJsonObject();
            postChat(o.get("room_id").getAsLong(), str(o, "user"), str(o, "text"));
        }
    }

    public static synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    /** The live order list; hold the BackendServer.class monitor while changing it from another thread. */
    public static synchronized List<Order> orders() { return orders; }

    /** A registered user (null if none); test code may change its state. */
    public static synchronized User user(String phone) { return users.get(phone); }

    public static synchronized void setVersionCode(int code) { versionCode = code; }

    public static synchronized int postChat(long roomId, String user, String text) {
        chat.add(Api.o("id", ++chatSeq, "room_id", roomId, "user", user, "text", text, "time", LocalDateTime.now().format(FULL)));
        return chatSeq;
    }

    public static synchronized List<String> feedback() { return new ArrayList<>(feedback); }

    // ---- state helpers used by Api ----

    static Order newOrder(User u, int typeId, LocalDateTime at) {
        Order o = new Order();
        JsonObject level = levels.get(typeId), tip = tips.get(typeId);
        if (level != null) {
            o.level_id = typeId; o.fee = level.get("level_count").getAsInt(); o.title = "充值" + o.fee + "匠币";
        } else {
            o.tip_id = typeId; o.fee = tip.get("price").getAsInt(); o.title = "锦囊：" + str(tip, "intro");
        }
        o.phone = u.phone;
        o.createtime = at.format(FULL);
        o.order_number = at.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", ++orderSeq);
        orders.add(o);
        return o;
    }

    static void spend(User u, JsonObject tip, LocalDateTime at) {
        u.spends.add(Api.o("name", "购买锦囊：" + str(tip, "intro"), "createtime", at.format(FULL), "income", -tip.get("price").getAsInt()));
        u.bought.add(tip.get("id").getAsInt());
    }

    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }

    private static void index(String key, String id, Map<Integer, JsonObject> into) {
        into.clear();
        for (JsonElement e : data.getAsJsonArray(key)) into.put(e.getAsJsonObject().get(id).getAsInt(), e.getAsJsonObject());
    }

    // ---- HTTP ----

    private static void exchange(HttpExchange x) throws IOException {
        Raw r;
        try {
            Map<String, String> p = params(x);
            synchronized (BackendServer.class) { r = route(x.getRequestURI().getPath(), p); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = json(500, Api.reply(false, "服务器错误", 500));
        }
        x.getResponseHeaders().set("Content-Type", r.type());
        x.sendResponseHeaders(r.code(), r.body().length);
        try (OutputStream out = x.getResponseBody()) { out.write(r.body()); }
    }

    private static Raw route(String path, Map<String, String> p) {
        if (unavailable) return json(503, Api.reply(false, "服务不可用", 503));
        if (path.startsWith("/img/")) return new Raw(200, "image/png", png(path));
        if (path.equals(data.getAsJsonObject("version").get("download_path").getAsString()))
            return new Raw(200, "text/plain; charset=utf-8", ("这不是安装包：后端替身的下载占位文件，版本号 " + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
        if (path.equals("/detail/html/new.html")) return Pages.news(p.get("season_id"));
        JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(path.substring(path.lastIndexOf('/') + 1));
        if (page != null && (path.startsWith("/detail/html/") || path.startsWith("/api/user/"))) return Pages.page(page);
        Api.Handler h = Api.ROUTES.get(path);
        if (h == null) return json(404, Api.reply(false, "接口不存在", 404));
        try {
            return json(200, h.handle(new Req(p)));
        } catch (Fail f) {
            return json(200, Api.reply(false, f.getMessage(), f.code));
        }
    }

    private static Raw json(int code, JsonObject o) {
        return new Raw(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(x.getRequestURI().getRawQuery(), p);
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.contains("multipart/form-data")) {
            Matcher m = Pattern.compile("name=\"([^\"]*)\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r?\\n--", Pattern.DOTALL).matcher(body);
            while (m.find()) p.put(m.group(1), m.group(2));
        } else if (type.contains("json") && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            if (!k.isEmpty()) p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A small one-colour PNG whose colour depends on the path. */
    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    static JsonArray arr(List<JsonObject> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }
}
