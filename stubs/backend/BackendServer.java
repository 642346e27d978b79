/*
 * Stand-in for the game service's backend (the server behind CloudApi and ReportApi of
 * com.privilin.cloudpc.android.network). It is compiled with the app but is not part of it: a
 * plain HTTP server on 127.0.0.1 that the app reaches through its base-URL setting (SpHelper
 * "spInfo", key "sp_base_url"). Every answer is the app's wrapper {"code","msg","result"}.
 * State is kept in memory: phone codes it issued, users and their tokens, profiles, follows,
 * reviews, feedback, orders, configs, the game list, and a log of the reports the app sent.
 * Nothing paid is granted: orders stay unpaid and users are not members, unless a test sets it
 * through setMember / setBalance.
 *
 * From Java: BackendServer server = BackendServer.start(); server.baseUrl(); server.stop().
 * From a shell: java -cp ... backend.BackendServer [port]  (prints the base URL).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    /** Error codes: 401 logs the user out (ApiResultCallback); 10021 asks for the captcha first. */
    public static final int CODE_OK = 0;
    public static final int CODE_BAD_REQUEST = 10001;
    public static final int CODE_CAPTCHA_NEEDED = 10021;
    /** Codes a phone may ask for within CODE_WINDOW_MS before it must pass the captcha. */
    static final int CODES_BEFORE_CAPTCHA = 3;
    static final long CODE_WINDOW_MS = 60_000;
    public static final int CODE_TOKEN_INVALID = 401;
    public static final int CODE_NOT_FOUND = 404;

    interface Handler {
        JsonElement handle(Call call) throws ApiError;
    }

    /** A failure answered as {"code":code,"msg":msg,"result":null} with HTTP 200. */
    public static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its path, headers, parsed body and the user its token names (or null). */
    final class Call {
        final String path;
        final HttpExchange exchange;
        final JsonElement body;
        final User user;

        Call(String path, HttpExchange exchange, JsonElement body, User user) {
            this.path = path;
            this.exchange = exchange;
            this.body = body;
            this.user = user;
        }

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String str(String key) {
            JsonElement e = obj().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        long num(String key, long def) {
            JsonElement e = obj().get(key);
            if (e == null || e.isJsonNull()) return def;
            try {
                return e.getAsLong();
            } catch (RuntimeException ex) {
                return def;
            }
        }

        User needUser() throws ApiError {
            if (user == null) throw new ApiError(CODE_TOKEN_INVALID, "请先登录");
            return user;
        }
    }

    /** A user of the stand-in. */
    public static final class User {
        public final long userId;
        public final String uid;
        public final String phone;
        public String token;
        public String nickName;
        public String headImgUrl = "";
        public String signature = "";
        public String gender = "";
        public String coverBackgroundImgUrl = "";
        public boolean newUser = true;
        public boolean member;
        public long coinBalance;
        public long timeBalance;
        public JsonElement myUserConfig = JsonNull.INSTANCE;
        public String realName;
        public final Set<String> following = new LinkedHashSet<>();

        User(long userId, String phone) {
            this.userId = userId;
            this.uid = "u" + userId;
            this.phone = phone;
            this.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10000);
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;

    // State, guarded by this.
    private final Map<String, String> issuedCodes = new HashMap<>();
    private final Map<String, List<Long>> codeTimes = new HashMap<>();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByUid = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> adEvents = new ArrayList<>();
    private final Map<String, JsonElement> configs = new LinkedHashMap<>();
    private final List<JsonObject> games = new ArrayList<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> requestLog = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<Long> reservations = new LinkedHashSet<>();
    /** Same-screen rooms by id: owner, name, password, computer and the players who joined. */
    private final Map<Long, Room> rooms = new LinkedHashMap<>();

    static final class Room {
        final long id;
        final User owner;
        String name;
        String password;
        final long computerId;
        final String resolution;
        final List<User> players = new ArrayList<>();
        int status;

        Room(long id, User owner, String name, String password, long computerId, String resolution) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.password = password == null ? "" : password;
            this.computerId = computerId;
            this.resolution = resolution == null ? "" : resolution;
        }
    }

    private static final int ROOM_SEATS = 4;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        seed();
        routes();
    }

    /** Starts on 127.0.0.1 with a free port. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer(port);
        b.server.start();
        return b;
    }

    /** The base URL to store under SpHelper "spInfo" / "sp_base_url". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("BACKEND " + b.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- read-back for tests and runs -------------------------------------------------------

    /** The last login code issued for a phone, or null. */
    public synchronized String issuedCode(String phone) {
        return issuedCodes.get(phone);
    }

    /** The decrypted events posted to /rpt/json, in order. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The event_id of each report received, in order. */
    public synchronized List<String> reportedEventIds() {
        List<String> out = new ArrayList<>();
        for (JsonObject r : reports) {
            JsonElement e = r.get("event_id");
            out.add(e == null || e.isJsonNull() ? null : e.getAsString());
        }
        return out;
    }

    public synchronized List<JsonObject> adEvents() {
        return new ArrayList<>(adEvents);
    }

    /** Paths of every request received, in order. */
    public synchronized List<String> requestedPaths() {
        List<String> out = new ArrayList<>();
        for (JsonObject r : requestLog) out.add(r.get("path").getAsString());
        return out;
    }

    public synchronized User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<JsonObject> reviews() {
        return new ArrayList<>(reviews);
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders.values());
    }

    /** A test's own call: makes the user a member (nothing else grants it). */
    public synchronized void setMember(String phone, boolean member) {
        User u = usersByPhone.get(phone);
        if (u != null) u.member = member;
    }

    public synchronized void setBalance(String phone, long coins, long timeSeconds) {
        User u = usersByPhone.get(phone);
        if (u != null) {
            u.coinBalance = coins;
            u.timeBalance = timeSeconds;
        }
    }

    /** Sets one config label answered by /cloud/config/get/list. */
    public synchronized void putConfig(String label, String json) {
        configs.put(label, JsonParser.parseString(json));
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        byte[] raw = readAll(ex.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8);
        int status = 200;
        JsonObject answer;
        try {
            if ("PUT".equals(ex.getRequestMethod()) && path.startsWith("/_upload/")) {
                String id = path.substring("/_upload/".length());
                synchronized (this) {
                    if (!uploads.containsKey(id)) {
                        send(ex, 404, gson.toJson(wrap(CODE_NOT_FOUND, "no such upload", JsonNull.INSTANCE)));
                        return;
                    }
                    uploads.put(id, raw);
                }
                send(ex, 200, gson.toJson(wrap(CODE_OK, "success", new JsonPrimitive(""))));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/_files/")) {
                byte[] data;
                synchronized (this) {
                    data = uploads.get(path.substring("/_files/".length()));
                }
                if (data == null || data.length == 0) {
                    send(ex, 404, "{}");
                } else {
                    ex.sendResponseHeaders(200, data.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(data);
                    }
                }
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/_stub/")) {
                send(ex, 200, stubState(path).toString());
                return;
            }
            synchronized (this) {
                JsonObject logged = new JsonObject();
                logged.addProperty("path", path);
                logged.addProperty("body", text);
                requestLog.add(logged);
            }
            Handler h = routes.get(path);
            if (h == null) {
                status = 404;
                answer = wrap(CODE_NOT_FOUND, "no such endpoint: " + path, JsonNull.INSTANCE);
            } else {
                JsonElement body;
                if (path.equals("/rpt/json")) {
                    body = new JsonPrimitive(text);
                } else {
                    body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                }
                User user;
                synchronized (this) {
                    String token = ex.getRequestHeaders().getFirst("Authorization");
                    user = token == null || token.isEmpty() ? null : usersByToken.get(token);
                    if (token != null && !token.isEmpty() && user == null && !isLoginPath(path)) {
                        throw new ApiError(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
                    }
                }
                JsonElement result = h.handle(new Call(path, ex, body, user));
                answer = wrap(CODE_OK, "success", result);
            }
        } catch (ApiError e) {
            answer = wrap(e.code, e.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            answer = wrap(CODE_BAD_REQUEST, "bad request: " + e.getMessage(), JsonNull.INSTANCE);
        }
        send(ex, status, gson.toJson(answer));
    }

    private static boolean isLoginPath(String path) {
        return path.startsWith("/cloud/user/phone/") || path.equals("/rpt/json");
    }

    private static JsonObject wrap(int code, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        return o;
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }

    private synchronized JsonElement stubState(String path) {
        switch (path) {
            case "/_stub/reports": {
                JsonArray a = new JsonArray();
                for (JsonObject r : reports) a.add(r);
                return a;
            }
            case "/_stub/codes":
                return gson.toJsonTree(issuedCodes);
            case "/_stub/requests": {
                JsonArray a = new JsonArray();
                for (JsonObject r : requestLog) a.add(r.get("path"));
                return a;
            }
            default:
                return JsonNull.INSTANCE;
        }
    }

    // ---- data ----------------------------------------------------------------------------------

    private void seed() {
        String[][] list = {
                {"1001", "星海远征", "RPG"},
                {"1002", "极速狂飙", "RAC"},
                {"1003", "王国守卫", "SLG"},
                {"1004", "暗影刺客", "ACT"},
                {"1005", "方块世界", "SIM"},
                {"1006", "足球经理", "SPG"},
        };
        int weight = list.length;
        for (String[] g : list) {
            JsonObject o = new JsonObject();
            o.addProperty("gameId", g[0]);
            o.addProperty("gameName", g[1]);
            o.addProperty("gameType", g[2]);
            o.addProperty("computerId", Integer.parseInt(g[0]));
            o.addProperty("gameDescription", g[1] + "：云端即开即玩");
            o.addProperty("joGame", false);
            o.addProperty("running", false);
            o.addProperty("screenSetup", "landscape");
            o.addProperty("status", "online");
            o.addProperty("weight", weight--);
            JsonArray tags = new JsonArray();
            tags.add(g[2]);
            o.add("gameTags", tags);
            games.add(o);
        }
        configs.put("mobileGameVisible", JsonParser.parseString("{\"mobileGameVisible\":true,\"customerServiceVisible\":true}"));
    }

    private JsonObject rankItem(JsonObject game, int rankingId) {
        JsonObject item = new JsonObject();
        item.add("gameBasicInfo", game.deepCopy());
        item.addProperty("rankingId", rankingId);
        item.addProperty("name", game.get("gameName").getAsString());
        item.addProperty("adPosition", false);
        item.addProperty("isFooter", false);
        item.addProperty("contentInsertFlag", false);
        return item;
    }

    private JsonObject rankList(int rankingId, String code, String name, int pageNumber, int pageSize) {
        JsonArray data = new JsonArray();
        int from = Math.max(0, (pageNumber - 1) * pageSize);
        for (int i = from; i < games.size() && i < from + pageSize; i++) data.add(rankItem(games.get(i), rankingId));
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        o.addProperty("rankingId", rankingId);
        o.addProperty("pageNumber", pageNumber);
        o.addProperty("pageSize", pageSize);
        o.addProperty("total", games.size());
        o.addProperty("content", "");
        o.addProperty("dataType", "game");
        o.add("data", data);
        return o;
    }

    private JsonObject userBean(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("uid", u.uid);
        o.addProperty("token", u.token);
        o.addProperty("phoneNumber", u.phone);
        o.addProperty("nickName", u.nickName);
        o.addProperty("username", u.nickName);
        o.addProperty("headImgUrl", u.headImgUrl);
        o.addProperty("isNewUser", u.newUser);
        o.addProperty("userCoinBalance", u.coinBalance);
        o.addProperty("userTimeBalance", u.timeBalance);
        o.addProperty("userPay", 0);
        o.addProperty("userStatus", "normal");
        o.addProperty("imUserId", u.uid);
        o.add("MyUserConfig", u.myUserConfig);
        return o;
    }

    private JsonObject userStatus(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u == null ? "" : u.uid);
        o.addProperty("userStatus", u == null ? "guest" : "normal");
        o.addProperty("phoneNumber", u == null ? "" : u.phone);
        o.addProperty("cid", "");
        o.addProperty("cloudComputerId", "");
        o.addProperty("ctoken", "");
        o.addProperty("currentTime", System.currentTimeMillis());
        o.add("expireHintList", new JsonArray());
        o.addProperty("noPurchaseAndSwitchOpen", 1);
        o.addProperty("newUser", u != null && u.newUser);
        o.addProperty("totalFreeGameTime", 0);
        o.addProperty("isInSsr", false);
        o.addProperty("gameImageDownloadTimes", 0);
        return o;
    }

    private JsonObject profile(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("hmUserId", u.userId);
        o.addProperty("isSelf", viewer == u);
        o.addProperty("isFollowed", viewer != null && u.following.contains(viewer.uid) ? 1 : 0);
        o.addProperty("isFollowing", viewer != null && viewer.following.contains(u.uid) ? 1 : 0);
        o.addProperty("headImgUrl", u.headImgUrl);
        o.addProperty("coverBackgroundImgUrl", u.coverBackgroundImgUrl);
        o.addProperty("nickname", u.nickName);
        o.addProperty("signature", u.signature);
        o.addProperty("gender", u.gender);
        o.addProperty("profileRootIsMember", u.member ? 1 : 0);
        return o;
    }

    private JsonObject order(String orderId) {
        return orders.get(orderId);
    }

    private JsonObject reviewFor(JsonObject stored, User viewer) {
        JsonObject r = stored.deepCopy();
        r.addProperty("isMyReview", viewer != null && viewer.uid.equals(stored.get("uid").getAsString()) ? 1 : 0);
        return r;
    }

    private JsonObject friendInfo(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("hmUserId", u.userId);
        o.addProperty("headImgUrl", u.headImgUrl);
        o.addProperty("nickname", u.nickName);
        o.addProperty("signature", u.signature);
        o.addProperty("isFollowed", viewer != null && u.following.contains(viewer.uid) ? 1 : 0);
        o.addProperty("isFollowing", viewer != null && viewer.following.contains(u.uid) ? 1 : 0);
        return o;
    }

    private JsonObject friendPage(List<User> list, User viewer, long pageNumber, long pageSize) {
        JsonArray data = new JsonArray();
        long from = Math.max(0, (pageNumber - 1) * pageSize);
        for (long i = from; i < list.size() && i < from + pageSize; i++) data.add(friendInfo(list.get((int) i), viewer));
        JsonObject o = new JsonObject();
        o.addProperty("pageNumber", pageNumber);
        o.addProperty("pageSize", pageSize);
        o.addProperty("total", list.size());
        o.add("data", data);
        return o;
    }

    private Room roomOf(User u) {
        for (Room r : rooms.values()) if (r.owner == u || r.players.contains(u)) return r;
        return null;
    }

    private JsonObject roomDetail(Room r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("name", r.name);
        o.addProperty("password", r.password);
        o.addProperty("computerId", r.computerId);
        o.addProperty("computerTitle", "");
        o.add("computerResolutions", new JsonArray());
        o.addProperty("resolution", r.resolution);
        o.addProperty("status", r.status);
        o.addProperty("isFull", r.players.size() + 1 >= ROOM_SEATS);
        o.addProperty("userId", r.owner.userId);
        o.addProperty("uid", r.owner.uid);
        o.addProperty("userName", r.owner.nickName);
        o.addProperty("userHeadUrl", r.owner.headImgUrl);
        o.addProperty("countdownTimstamp", 0);
        o.addProperty("clientType", "android");
        JsonArray others = new JsonArray();
        for (User p : r.players) {
            JsonObject op = new JsonObject();
            op.addProperty("uid", p.uid);
            op.addProperty("userId", p.userId);
            op.addProperty("nickname", p.nickName);
            op.addProperty("iconUrl", p.headImgUrl);
            op.addProperty("isOwner", false);
            others.add(op);
        }
        o.add("otherPlayers", others);
        return o;
    }

    private static JsonObject emptyPage(long pageNumber, long pageSize) {
        JsonObject o = new JsonObject();
        o.add("data", new JsonArray());
        o.addProperty("pageNumber", pageNumber);
        o.addProperty("pageSize", pageSize);
        o.addProperty("total", 0);
        return o;
    }

    // ---- routes --------------------------------------------------------------------------------

    private void routes() {
        // Event reports: AES/ECB/PKCS5 over Base64, keyed by characters 3..19 of the client id the
        // app sends in header "i".
        routes.put("/rpt/json", c -> {
            String clientId = c.exchange.getRequestHeaders().getFirst("i");
            String text = c.body.getAsString();
            JsonObject rec;
            try {
                byte[] key = clientId.substring(3, 19).getBytes(StandardCharsets.UTF_8);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(text));
                rec = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new ApiError(CODE_BAD_REQUEST, "report not readable");
            }
            synchronized (this) {
                reports.add(rec);
            }
            return JsonNull.INSTANCE;
        });
        routes.put("/cloud/ad/event/report", c -> {
            synchronized (this) {
                adEvents.add(c.obj());
            }
            return new JsonPrimitive("");
        });

        // Login by phone code.
        routes.put("/cloud/user/phone/code/v2", c -> {
            String phone = c.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(CODE_BAD_REQUEST, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1_000_000));
            String captchaKey = c.str("captchaKey");
            long now = System.currentTimeMillis();
            synchronized (this) {
                List<Long> times = codeTimes.computeIfAbsent(phone, k -> new ArrayList<>());
                times.removeIf(t -> now - t > CODE_WINDOW_MS);
                if (times.size() >= CODES_BEFORE_CAPTCHA && (captchaKey == null || captchaKey.isEmpty())) {
                    throw new ApiError(CODE_CAPTCHA_NEEDED, "请求过于频繁，请完成安全验证");
                }
                times.add(now);
                issuedCodes.put(phone, code);
            }
            return new JsonPrimitive("");
        });
        Handler login = c -> {
            User u = loginByCode(c.str("phone"), c.str("code"));
            return userBean(u);
        };
        routes.put("/cloud/user/phone/login", login);
        routes.put("/cloud/user/phone/login/v2", c -> {
            User u = loginByCode(c.str("phone"), c.str("code"));
            JsonObject o = new JsonObject();
            o.addProperty("bindFlag", false);
            o.add("qrCodeList", new JsonArray());
            o.add("loginInfo", userBean(u));
            return o;
        });
        routes.put("/cloud/user/checktoken", c -> {
            c.needUser();
            return new JsonPrimitive("");
        });
        routes.put("/cloud/user/phone/logout", c -> {
            User u = c.needUser();
            synchronized (this) {
                usersByToken.remove(u.token);
                u.token = null;
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/user/delete", c -> {
            User u = c.needUser();
            synchronized (this) {
                usersByToken.remove(u.token);
                usersByPhone.remove(u.phone);
                usersByUid.remove(u.uid);
            }
            return new JsonPrimitive("");
        });

        // The user.
        routes.put("/cloud/user/status", c -> userStatus(c.user));
        routes.put("/cloud/user/myAssets/v5", c -> {
            User u = c.needUser();
            JsonObject coin = new JsonObject();
            coin.addProperty("remainCoin", u.coinBalance);
            coin.addProperty("coin", u.coinBalance);
            coin.addProperty("totalCoin", u.coinBalance);
            coin.addProperty("remainPlayTime", u.timeBalance);
            coin.addProperty("freeTime", 0);
            coin.addProperty("cardTime", 0);
            coin.addProperty("noPurchaseAndSwitchOpen", 1);
            JsonObject status = userStatus(u);
            status.addProperty("mobile", u.phone);
            status.addProperty("nickname", u.nickName);
            status.addProperty("headImgUrl", u.headImgUrl);
            status.addProperty("isMember", u.member ? 1 : 0);
            status.addProperty("freezeStatus", 0);
            status.add("userMemberList", new JsonArray());
            status.add("membershipLevelList", new JsonArray());
            status.add("membershipBenefitCardList", new JsonArray());
            JsonObject o = new JsonObject();
            o.add("myCoinInfo", coin);
            o.add("userStatus", status);
            o.add("myCardInfo", new JsonArray());
            o.add("userCDKeyInfo", new JsonArray());
            o.addProperty("code", 0);
            return o;
        });
        routes.put("/cloud/user/getUserProfile", c -> {
            String uid = c.str("uid");
            synchronized (this) {
                User target = uid == null || uid.isEmpty() ? c.needUser() : usersByUid.get(uid);
                if (target == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                return profile(target, c.user);
            }
        });
        routes.put("/cloud/user/profile/update", c -> {
            User u = c.needUser();
            synchronized (this) {
                if (c.str("nickname") != null) u.nickName = c.str("nickname");
                if (c.str("signature") != null) u.signature = c.str("signature");
                if (c.str("headImgUrl") != null) u.headImgUrl = c.str("headImgUrl");
                if (c.str("gender") != null) u.gender = c.str("gender");
                if (c.str("coverBackgroundImgUrl") != null) u.coverBackgroundImgUrl = c.str("coverBackgroundImgUrl");
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/user/updateUserInfo", c -> {
            User u = c.needUser();
            if (c.num("userId", u.userId) != u.userId) throw new ApiError(CODE_BAD_REQUEST, "不能修改他人资料");
            synchronized (this) {
                if (c.str("nickName") != null && !c.str("nickName").isEmpty()) u.nickName = c.str("nickName");
                if (c.str("headImgUrl") != null) u.headImgUrl = c.str("headImgUrl");
                JsonElement cfg = c.obj().get("myUserConfig");
                if (cfg != null && !cfg.isJsonNull()) u.myUserConfig = cfg;
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/user/idcard/check", c -> {
            User u = c.needUser();
            String name = c.str("name");
            String id = c.str("idCard");
            if (name == null || name.isEmpty() || id == null || !id.matches("\\d{17}[\\dXx]")) {
                throw new ApiError(CODE_BAD_REQUEST, "身份信息不正确");
            }
            synchronized (this) {
                u.realName = name;
            }
            return new JsonPrimitive(true);
        });

        // Social.
        routes.put("/cloud/user/social/follow", c -> {
            User u = c.needUser();
            String uid = c.str("uid");
            synchronized (this) {
                if (!usersByUid.containsKey(uid)) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                u.following.add(uid);
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/user/social/unfollow", c -> {
            User u = c.needUser();
            synchronized (this) {
                u.following.remove(c.str("uid"));
            }
            return new JsonPrimitive("");
        });

        // Configs.
        routes.put("/cloud/config/get/list", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("isInitFromServer", true);
            synchronized (this) {
                if (c.body.isJsonArray()) {
                    for (JsonElement e : c.body.getAsJsonArray()) {
                        String label = e.getAsJsonObject().get("label").getAsString();
                        JsonElement v = configs.get(label);
                        if (v != null) o.add(label, v.deepCopy());
                    }
                }
            }
            return o;
        });
        routes.put("/cloud/config/common/switch", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("AIassistantSwitch", false);
            o.addProperty("bossFightSwitch", false);
            o.addProperty("idCardAdultCheck", false);
            o.addProperty("marketShowSwitch", false);
            o.addProperty("promoterFeatSwitch", false);
            o.addProperty("protectAndroidRankingInfo", false);
            o.addProperty("sameScreenSwitch", false);
            o.addProperty("taskCenterSwitch", false);
            o.addProperty("testLabel", false);
            return o;
        });
        // This build is the newest: no version info means no update dialog.
        routes.put("/cloud/app/version/check", c -> JsonNull.INSTANCE);
        routes.put("/cloud/popup/config/query/client", c -> JsonNull.INSTANCE);
        routes.put("/cloud/ad/getAdSpaceInfo", c -> new JsonArray());
        routes.put("/cloud/agreement/needReconfirm", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("needReconfirm", false);
            return o;
        });

        // Home and games.
        routes.put("/cloud/page/tab/info", c -> {
            JsonArray tabs = new JsonArray();
            JsonObject tab = new JsonObject();
            tab.addProperty("id", 1);
            tab.addProperty("tabName", "推荐");
            tab.addProperty("pageType", (int) c.num("pageType", 0));
            tab.addProperty("tabIcon", "");
            tab.addProperty("dataType", 1);
            tab.addProperty("relatedData", "home_recommend");
            tab.addProperty("isAnchor", 1);
            JsonArray rankings = new JsonArray();
            JsonObject r = new JsonObject();
            r.addProperty("code", "home_recommend");
            r.addProperty("name", "热门游戏");
            r.addProperty("rankingId", 1);
            r.addProperty("content", "");
            rankings.add(r);
            tab.add("data", rankings);
            tabs.add(tab);
            return tabs;
        });
        routes.put("/cloud/ranking/batch/list/v3", c -> {
            JsonArray out = new JsonArray();
            JsonElement params = c.obj().get("rankingParam");
            if (params != null && params.isJsonArray()) {
                for (JsonElement e : params.getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    int id = p.has("rankingId") ? p.get("rankingId").getAsInt() : 0;
                    String code = p.has("code") ? p.get("code").getAsString() : "";
                    int pn = p.has("pageNumber") && !p.get("pageNumber").isJsonNull() ? p.get("pageNumber").getAsInt() : 1;
                    int ps = p.has("pageSize") && !p.get("pageSize").isJsonNull() ? p.get("pageSize").getAsInt() : 20;
                    synchronized (this) {
                        out.add(rankList(id, code, p.has("name") ? p.get("name").getAsString() : code, pn, ps));
                    }
                }
            }
            return out;
        });
        routes.put("/cloud/ranking/list/v3", c -> {
            synchronized (this) {
                return rankList((int) c.num("rankingId", 0), c.str("code"), c.str("name"),
                        (int) c.num("pageNumber", 1), (int) c.num("pageSize", 20));
            }
        });
        routes.put("/cloud/computer/list/v5", c -> {
            JsonObject o = new JsonObject();
            o.add("computerGroupList", new JsonArray());
            o.add("myComputerList", new JsonArray());
            o.addProperty("isRefresh", false);
            return o;
        });

        // Reviews and feedback.
        routes.put("/cloud/game-review/create", c -> {
            User u = c.needUser();
            String content = c.str("reviewContent");
            if (content == null || content.trim().isEmpty()) throw new ApiError(CODE_BAD_REQUEST, "评价内容不能为空");
            long gameId = c.num("logicGameId", 0);
            JsonObject review = new JsonObject();
            review.addProperty("reviewId", String.valueOf(ids.incrementAndGet()));
            review.addProperty("logicGameId", gameId);
            review.addProperty("recommendation", c.num("recommendation", 0));
            review.addProperty("reviewContent", content);
            review.addProperty("reviewContentPreview", content.length() > 60 ? content.substring(0, 60) : content);
            review.addProperty("uid", u.uid);
            review.addProperty("userName", u.nickName);
            review.addProperty("userAvatar", u.headImgUrl);
            review.addProperty("publishTime", System.currentTimeMillis());
            review.addProperty("commentCount", 0);
            review.addProperty("helpfulCount", 0);
            review.addProperty("notHelpfulCount", 0);
            review.addProperty("isMember", u.member ? 1 : 0);
            synchronized (this) {
                for (JsonObject r : reviews) {
                    if (r.get("uid").getAsString().equals(u.uid) && r.get("logicGameId").getAsLong() == gameId) {
                        throw new ApiError(CODE_BAD_REQUEST, "已评价过该游戏");
                    }
                }
                reviews.add(review);
            }
            JsonObject o = new JsonObject();
            o.add("review", reviewFor(review, u));
            return o;
        });
        routes.put("/cloud/game-review/list", c -> {
            long gameId = c.num("logicGameId", 0);
            int pn = (int) Math.max(1, c.num("pageNumber", 1));
            int ps = (int) Math.max(1, c.num("pageSize", 20));
            JsonArray page = new JsonArray();
            int total = 0;
            synchronized (this) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject r : reviews) if (r.get("logicGameId").getAsLong() == gameId) mine.add(r);
                Collections.reverse(mine);
                total = mine.size();
                for (int i = (pn - 1) * ps; i < mine.size() && i < pn * ps; i++) page.add(reviewFor(mine.get(i), c.user));
            }
            JsonObject o = new JsonObject();
            o.addProperty("pageNumber", pn);
            o.addProperty("pageSize", ps);
            o.addProperty("total", total);
            o.add("reviewList", page);
            o.add("recentReviews", new JsonArray());
            return o;
        });
        routes.put("/cloud/game-review/info", c -> {
            long gameId = c.num("logicGameId", 0);
            int rec = 0, not = 0;
            JsonElement my = JsonNull.INSTANCE;
            synchronized (this) {
                for (JsonObject r : reviews) {
                    if (r.get("logicGameId").getAsLong() != gameId) continue;
                    if (r.get("recommendation").getAsInt() == 1) rec++; else not++;
                    if (c.user != null && r.get("uid").getAsString().equals(c.user.uid)) my = reviewFor(r, c.user);
                }
            }
            int total = rec + not;
            JsonObject summary = new JsonObject();
            summary.addProperty("recommendCount", rec);
            summary.addProperty("notRecommendCount", not);
            summary.addProperty("totalReviewCount", total);
            summary.addProperty("recommendPercent", total == 0 ? 0 : rec * 100 / total);
            summary.addProperty("notRecommendPercent", total == 0 ? 0 : not * 100 / total);
            JsonObject o = new JsonObject();
            o.add("filterTags", new JsonArray());
            o.add("reviewSummary", summary);
            o.add("myReview", my);
            return o;
        });
        routes.put("/cloud/mc/message/add", c -> {
            String content = c.str("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError(CODE_BAD_REQUEST, "反馈内容不能为空");
            JsonObject fb = c.obj().deepCopy();
            long id = ids.incrementAndGet();
            fb.addProperty("id", id);
            fb.addProperty("uid", c.user == null ? "" : c.user.uid);
            synchronized (this) {
                feedback.add(fb);
            }
            return new JsonPrimitive(id);
        });

        // Orders: created unpaid; nothing here marks them paid.
        Handler createOrder = c -> {
            User u = c.needUser();
            String orderId = "O" + ids.incrementAndGet();
            JsonObject ord = new JsonObject();
            ord.addProperty("orderId", orderId);
            ord.addProperty("uid", u.uid);
            ord.addProperty("assetProductId", c.num("assetProductId", 0));
            ord.addProperty("payType", c.str("payType"));
            ord.addProperty("orderStatus", "unpaid");
            synchronized (this) {
                orders.put(orderId, ord);
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderId", orderId);
            o.addProperty("qrCode", "");
            o.addProperty("openPaySign", false);
            o.addProperty("code", 0);
            o.addProperty("msg", "");
            return o;
        };
        routes.put("/cloud/order/createApp", createOrder);
        routes.put("/cloud/order/query", c -> {
            c.needUser();
            JsonObject ord;
            synchronized (this) {
                ord = order(c.str("orderId"));
            }
            if (ord == null) throw new ApiError(CODE_BAD_REQUEST, "订单不存在");
            JsonObject o = new JsonObject();
            o.addProperty("orderStatus", ord.get("orderStatus").getAsString());
            o.addProperty("payTips", "订单未支付");
            o.addProperty("launchable", false);
            o.addProperty("code", 0);
            o.addProperty("msg", "");
            return o;
        });
        routes.put("/cloud/user/assetCanPay", c -> {
            User u = c.needUser();
            long amount = c.num("amount", 0);
            if (u.coinBalance < amount) throw new ApiError(CODE_BAD_REQUEST, "余额不足");
            return new JsonPrimitive("");
        });
        routes.put("/cloud/order/list/v2", c -> {
            User u = c.needUser();
            JsonArray data = new JsonArray();
            synchronized (this) {
                for (JsonObject ord : orders.values()) {
                    if (!ord.get("uid").getAsString().equals(u.uid)) continue;
                    JsonObject d = new JsonObject();
                    d.addProperty("orderNo", ord.get("orderId").getAsString());
                    d.addProperty("orderStatus", ord.get("orderStatus").getAsString());
                    d.addProperty("payType", ord.has("payType") && !ord.get("payType").isJsonNull() ? ord.get("payType").getAsString() : "");
                    d.addProperty("isRefund", false);
                    data.add(d);
                }
            }
            JsonObject o = emptyPage(c.num("pageNumber", 1), c.num("pageSize", 20));
            o.add("data", data);
            o.addProperty("total", data.size());
            return o;
        });
        routes.put("/cloud/user/consume/history/v2", c -> {
            c.needUser();
            return emptyPage(c.num("pageNumber", 1), c.num("pageSize", 20));
        });

        // Third-party sign-in is not offered by the stand-in.
        Handler noOauth = c -> {
            throw new ApiError(CODE_BAD_REQUEST, "暂不支持第三方登录");
        };
        routes.put("/cloud/oauth/login", noOauth);
        routes.put("/cloud/oauth/login/result", noOauth);
        routes.put("/cloud/oauth/wechat/native/authUrl", noOauth);
        routes.put("/cloud/oauth/bindPhone", noOauth);

        // Main screen extras.
        routes.put("/cloud/agreement/confirm", c -> new JsonPrimitive(true));
        routes.put("/cloud/user/getExpirePopUpCoinNums", c -> JsonNull.INSTANCE);
        routes.put("/cloud/sameScreenRoom/getJoinerToBePlayInfo", c -> JsonNull.INSTANCE);
        routes.put("/cloud/member/group/list", c -> {
            JsonObject o = new JsonObject();
            o.add("memberGroupList", new JsonArray());
            o.addProperty("benefitNote", "");
            o.add("memberBenefitList", new JsonObject());
            return o;
        });
        routes.put("/cloud/config/common/get", c -> {
            synchronized (this) {
                JsonElement v = configs.get(c.str("label"));
                return v == null ? JsonNull.INSTANCE : v.deepCopy();
            }
        });
        routes.put("/cloud/sign/details", c -> {
            c.needUser();
            java.time.LocalDate d = java.time.LocalDate.now();
            JsonObject o = new JsonObject();
            o.add("gridList", new JsonArray());
            o.addProperty("year", d.getYear());
            o.addProperty("month", d.getMonthValue());
            o.addProperty("day", d.getDayOfMonth());
            o.addProperty("code", 0);
            return o;
        });
        routes.put("/cloud/user/coin", c -> {
            User u = c.needUser();
            JsonObject coin = new JsonObject();
            coin.addProperty("remainCoin", u.coinBalance);
            coin.addProperty("coin", u.coinBalance);
            coin.addProperty("totalCoin", u.coinBalance);
            coin.addProperty("remainPlayTime", u.timeBalance);
            coin.addProperty("freeTime", 0);
            coin.addProperty("cardTime", 0);
            coin.addProperty("noPurchaseAndSwitchOpen", 1);
            return coin;
        });
        routes.put("/cloud/user/runningComputerList", c -> new JsonArray());
        routes.put("/cloud/messagecenter/read", c -> new JsonPrimitive(""));
        routes.put("/cloud/user/userInfoToCustomer/v2", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("uid", c.user == null ? "" : c.user.uid);
            o.addProperty("clientType", "android");
            o.addProperty("domainUrl", "");
            return o;
        });
        routes.put("/cloud/user/message/getHomeInfo", c -> {
            User u = c.needUser();
            int followers = 0;
            synchronized (this) {
                for (User other : usersByUid.values()) if (other.following.contains(u.uid)) followers++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("countVote", 0);
            o.addProperty("countFollower", followers);
            o.addProperty("countReviewComment", 0);
            o.addProperty("unreadTencentImMsgCount", 0);
            return o;
        });
        routes.put("/cloud/user/social/getUserRelation", c -> {
            User u = c.needUser();
            String uid = c.str("uid");
            JsonObject o = new JsonObject();
            synchronized (this) {
                User other = usersByUid.get(uid);
                if (other == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                o.addProperty("isFollowing", u.following.contains(uid) ? 1 : 0);
                o.addProperty("isFollowed", other.following.contains(u.uid) ? 1 : 0);
                o.addProperty("isFreeze", 0);
            }
            return o;
        });
        routes.put("/cloud/user/social/searchFriends", c -> {
            User u = c.needUser();
            String keyword = c.str("keyword");
            JsonArray out = new JsonArray();
            synchronized (this) {
                for (User other : usersByUid.values()) {
                    if (other == u || keyword == null || keyword.isEmpty()) continue;
                    if (other.nickName.contains(keyword) || other.uid.equals(keyword) || other.phone.equals(keyword)) {
                        out.add(friendInfo(other, u));
                    }
                }
            }
            return out;
        });
        routes.put("/cloud/user/social/getInterestedFriends", c -> {
            User u = c.needUser();
            JsonArray out = new JsonArray();
            synchronized (this) {
                for (User other : usersByUid.values()) {
                    if (other != u && !u.following.contains(other.uid)) out.add(friendInfo(other, u));
                }
            }
            return out;
        });
        routes.put("/cloud/user/social/getFollowingList", c -> {
            User viewer = c.needUser();
            synchronized (this) {
                String uid = c.str("uid");
                User owner = uid == null || uid.isEmpty() ? viewer : usersByUid.get(uid);
                if (owner == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                List<User> list = new ArrayList<>();
                for (String f : owner.following) if (usersByUid.containsKey(f)) list.add(usersByUid.get(f));
                return friendPage(list, viewer, c.num("pageNumber", 1), c.num("pageSize", 20));
            }
        });
        routes.put("/cloud/user/social/getFollowerList", c -> {
            User viewer = c.needUser();
            synchronized (this) {
                String uid = c.str("uid");
                User owner = uid == null || uid.isEmpty() ? viewer : usersByUid.get(uid);
                if (owner == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                List<User> list = new ArrayList<>();
                for (User other : usersByUid.values()) if (other.following.contains(owner.uid)) list.add(other);
                return friendPage(list, viewer, c.num("pageNumber", 1), c.num("pageSize", 20));
            }
        });
        routes.put("/cloud/user/social/heartbeat", c -> {
            c.needUser();
            JsonObject o = new JsonObject();
            o.add("banEndTime", JsonNull.INSTANCE);
            return o;
        });
        routes.put("/cloud/user/profile/getEditLimitInfo", c -> {
            c.needUser();
            return new JsonObject();
        });
        routes.put("/cloud/mc/generate/uploadUrl", c -> {
            c.needUser();
            String name = c.str("imageName");
            if (name == null || name.isEmpty()) throw new ApiError(CODE_BAD_REQUEST, "文件名不能为空");
            String id = UUID.randomUUID().toString().replace("-", "");
            synchronized (this) {
                uploads.put(id, new byte[0]);
            }
            JsonObject o = new JsonObject();
            o.addProperty("uuid", id);
            o.addProperty("uploadUrl", baseUrl() + "/_upload/" + id);
            o.addProperty("downloadUrl", baseUrl() + "/_files/" + id);
            return o;
        });
        routes.put("/cloud/mc/message/list/flat", c -> {
            User u = c.user;
            JsonArray data = new JsonArray();
            synchronized (this) {
                for (JsonObject fb : feedback) {
                    if (u == null || !u.uid.equals(fb.get("uid").getAsString())) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", fb.get("id").getAsInt());
                    item.add("content", fb.get("content"));
                    item.add("type", fb.get("type"));
                    item.add("phone", fb.get("phone"));
                    item.add("email", fb.get("email"));
                    item.add("images", fb.has("imageList") ? fb.get("imageList") : new JsonArray());
                    item.addProperty("status", "pending");
                    item.add("replyRespList", new JsonArray());
                    data.add(item);
                }
            }
            JsonObject o = emptyPage(c.num("pageNumber", 1), c.num("pageSize", 20));
            o.add("data", data);
            o.addProperty("total", data.size());
            return o;
        });
        routes.put("/cloud/game-calendar/reserve", c -> {
            c.needUser();
            long id = c.num("id", 0);
            boolean added;
            synchronized (this) {
                added = reservations.add(id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", added);
            o.addProperty("reservationId", id);
            o.addProperty("message", added ? "预约成功" : "已预约");
            o.add("reservedGames", new JsonArray());
            return o;
        });
        routes.put("/cloud/user/login/result", c -> {
            // Scan-code login is never confirmed by the stand-in: the answer stays "waiting".
            JsonObject o = new JsonObject();
            o.addProperty("loginResult", 0);
            return o;
        });
        routes.put("/cloud/exCode/exchange", c -> {
            c.needUser();
            throw new ApiError(CODE_BAD_REQUEST, "兑换码无效");
        });
        routes.put("/cloud/gray/check", c -> new JsonPrimitive(false));
        routes.put("/cloud/order/member/create", createOrder);
        routes.put("/cloud/config/get", c -> {
            synchronized (this) {
                JsonElement v = configs.get(c.str("label"));
                return v == null ? JsonNull.INSTANCE : v.deepCopy();
            }
        });
        routes.put("/cloud/sameScreenRoom/create", c -> {
            User u = c.needUser();
            String name = c.str("name");
            if (name == null || name.trim().isEmpty()) throw new ApiError(CODE_BAD_REQUEST, "房间名不能为空");
            synchronized (this) {
                if (roomOf(u) != null) throw new ApiError(CODE_BAD_REQUEST, "已在房间中");
                Room r = new Room(ids.incrementAndGet(), u, name, c.str("password"), c.num("computerId", 0), c.str("resolution"));
                rooms.put(r.id, r);
                JsonObject o = new JsonObject();
                o.addProperty("roomId", r.id);
                o.addProperty("userId", u.userId);
                o.addProperty("msg", "");
                return o;
            }
        });
        routes.put("/cloud/sameScreenRoom/update", c -> {
            User u = c.needUser();
            synchronized (this) {
                Room r = rooms.get(c.num("roomId", 0));
                if (r == null) throw new ApiError(CODE_BAD_REQUEST, "房间不存在");
                if (r.owner != u) throw new ApiError(CODE_BAD_REQUEST, "仅房主可修改");
                if (c.str("roomName") != null) r.name = c.str("roomName");
                if (c.str("password") != null) r.password = c.str("password");
                JsonObject o = new JsonObject();
                o.addProperty("roomId", r.id);
                o.addProperty("userId", u.userId);
                o.addProperty("msg", "");
                return o;
            }
        });
        routes.put("/cloud/sameScreenRoom/join", c -> {
            User u = c.needUser();
            synchronized (this) {
                Room r = rooms.get(c.num("roomId", 0));
                if (r == null) throw new ApiError(CODE_BAD_REQUEST, "房间不存在");
                if (r.owner == u || r.players.contains(u)) return new JsonPrimitive("");
                if (!r.password.isEmpty() && !r.password.equals(c.str("password"))) throw new ApiError(CODE_BAD_REQUEST, "房间密码错误");
                if (r.players.size() + 1 >= ROOM_SEATS) throw new ApiError(CODE_BAD_REQUEST, "房间已满");
                if (roomOf(u) != null) throw new ApiError(CODE_BAD_REQUEST, "已在其他房间中");
                r.players.add(u);
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/sameScreenRoom/leave", c -> {
            User u = c.needUser();
            synchronized (this) {
                Room r = rooms.get(c.num("roomId", 0));
                if (r != null) r.players.remove(u);
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/sameScreenRoom/destroy", c -> {
            User u = c.needUser();
            synchronized (this) {
                Room r = rooms.get(c.num("roomId", 0));
                if (r == null) throw new ApiError(CODE_BAD_REQUEST, "房间不存在");
                if (r.owner != u) throw new ApiError(CODE_BAD_REQUEST, "仅房主可解散");
                rooms.remove(r.id);
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/sameScreenRoom/removeOtherPlayer", c -> {
            User u = c.needUser();
            synchronized (this) {
                Room r = rooms.get(c.num("roomId", 0));
                if (r == null) throw new ApiError(CODE_BAD_REQUEST, "房间不存在");
                if (r.owner != u) throw new ApiError(CODE_BAD_REQUEST, "仅房主可移除成员");
                long target = c.num("userId", 0);
                r.players.removeIf(p -> p.userId == target);
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/sameScreenRoom/detail", c -> {
            synchronized (this) {
                Room r = rooms.get(c.num("id", 0));
                if (r == null) throw new ApiError(CODE_BAD_REQUEST, "房间不存在");
                return roomDetail(r);
            }
        });
        routes.put("/cloud/sameScreenRoom/detailByCurrentUser", c -> {
            User u = c.needUser();
            synchronized (this) {
                Room r = roomOf(u);
                return r == null ? JsonNull.INSTANCE : roomDetail(r);
            }
        });
        routes.put("/cloud/sameScreenRoom/page", c -> {
            String keyword = c.str("keyword");
            JsonArray data = new JsonArray();
            synchronized (this) {
                for (Room r : rooms.values()) {
                    if (keyword != null && !keyword.isEmpty() && !r.name.contains(keyword)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("roomId", r.id);
                    o.addProperty("roomName", r.name);
                    o.addProperty("ownerId", r.owner.userId);
                    o.addProperty("ownerName", r.owner.nickName);
                    o.addProperty("ownerHeadUrl", r.owner.headImgUrl);
                    o.addProperty("status", r.status);
                    o.addProperty("resolution", r.resolution);
                    o.addProperty("computerId", r.computerId);
                    o.addProperty("computerTitle", "");
                    o.addProperty("isPrivate", !r.password.isEmpty());
                    o.addProperty("isFull", r.players.size() + 1 >= ROOM_SEATS);
                    data.add(o);
                }
            }
            JsonObject o = emptyPage(c.num("pageNumber", 1), c.num("pageSize", 20));
            o.add("data", data);
            o.addProperty("total", data.size());
            return o;
        });
        routes.put("/cloud/sameScreenRoom/getPhrases", c -> {
            JsonArray a = new JsonArray();
            a.add("准备好了");
            a.add("开始吧");
            a.add("等我一下");
            return a;
        });
        routes.put("/cloud/logic-game/lib", c -> {
            String keyword = c.str("keyword");
            JsonArray data = new JsonArray();
            synchronized (this) {
                for (JsonObject g : games) {
                    String name = g.get("gameName").getAsString();
                    if (keyword == null || keyword.isEmpty() || name.contains(keyword)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("gameId", g.get("gameId").getAsString());
                        item.addProperty("name", name);
                        item.addProperty("coverImage", "");
                        item.addProperty("iconImage", "");
                        item.add("platforms", new JsonArray());
                        data.add(item);
                    }
                }
            }
            JsonObject o = emptyPage(c.num("pageNumber", 1), c.num("pageSize", 20));
            o.add("data", data);
            o.addProperty("total", data.size());
            return o;
        });
    }

    private User loginByCode(String phone, String code) throws ApiError {
        synchronized (this) {
            String issued = phone == null ? null : issuedCodes.get(phone);
            if (issued == null || !issued.equals(code)) throw new ApiError(CODE_BAD_REQUEST, "验证码错误");
            issuedCodes.remove(phone);
            User u = usersByPhone.get(phone);
            if (u == null) {
                u = new User(ids.incrementAndGet(), phone);
                usersByPhone.put(phone, u);
                usersByUid.put(u.uid, u);
            } else {
                u.newUser = false;
                if (u.token != null) usersByToken.remove(u.token);
            }
            u.token = UUID.randomUUID().toString().replace("-", "");
            usersByToken.put(u.token, u);
            return u;
        }
    }

    /** The game list the stand-in serves. */
    public synchronized List<JsonObject> games() {
        return Collections.unmodifiableList(new ArrayList<>(games));
    }
}
