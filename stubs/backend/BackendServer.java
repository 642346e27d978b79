/*
 * Stand-in for the game service's backend (the server behind CloudApi and ReportApi of
 * com.privilin.cloudpc.android.network). It is compiled with the app but is not part of it: a
 * plain HTTP server on 127.0.0.1 that the app reaches through its base-URL setting (SpHelper
 * "spInfo", key "sp_base_url"). Every answer is the app's wrapper {"code","msg","result"}.
 * State is kept in memory: phone codes it issued, users and their tokens, profiles, follows,
 * reviews, feedback, orders, configs, the game list, and a log of the reports the app sent.
 * Nothing paid is granted: orders stay unpaid (TO_BE_PAID) and users are not members, unless a
 * test sets it through setOrderPaid / setMember / setBalance. It sells a fixed catalogue (coin
 * packages, member plans, cards). A play session is recorded when it ends (/cloud/game/shutdown) or by
 * a test's addConsumption, under its own cid (the computer played under "computerId"); coin purchases
 * in games only by a test's addGoodsOrder. Feedback with neither content nor a game is refused;
 * one with games and no content keeps the games' names as its content.
 *
 * The IM signature (/cloud/tencent/im/getSig) is a TLS sig v2 made with this process's IM secret
 * key, which it hands to the IM stand-in (com.tencent.imsdk.v2.V2TIMLocalServer) through the system
 * property "v2tim.secretKey", as an IM console shares it with its app server. The AI helper's calls
 * (/api/...) answer unwrapped, as that service does: a canned reply, within a daily question quota.
 *
 * Rank items give their game status "1" (on the shelf) and its name as keyword; elsewhere a game's status is in words.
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
import com.tencent.imsdk.v2.V2TIMLocalServer;
import com.tencent.imsdk.v2.V2TIMManager;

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

import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.Mac;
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

        /** The user the "uid" field names, by uid or by saasUid ("saas-" + uid, as the app names its own user); null if none. */
        User named() {
            String uid = str("uid");
            return usersByUid.get(uid != null && uid.startsWith("saas-") ? uid.substring(5) : uid);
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
        public int genderDisplay = 1;
        public String birthDate = "";
        public int ageDisplay;
        public int constellationDisplay;
        public String schoolName = "";
        public int schoolNameDisplay = 1;
        public String coverBackgroundImgUrl = "";
        public boolean newUser = true;
        public boolean member;
        /** Last day (yyyy-MM-dd) of the member's plan, a month of the ELITE group from setMember. */
        public String memberEnd;
        public long coinBalance;
        public long timeBalance;
        /** The cloud session this user plays (cid, computer id), or null; started by /cloud/game/play/v2. */
        public String playingCid;
        public long playingComputerId;
        /** When that session started (epoch ms). */
        public long playingSince;
        /** The client type (header Client-Type) of the user's last request; a room's events list it. */
        public String clientType = "";
        /** Ids of the key bindings this user starred. */
        public final Set<Integer> keyFavorites = new LinkedHashSet<>();
        public JsonElement myUserConfig = JsonNull.INSTANCE;
        public String realName;
        /** Birth date (yyyyMMdd) of the ID card the user was verified with. */
        public String idCardBirth;
        public final Set<String> following = new LinkedHashSet<>();
        /** Chat rules, set only by a test's own call: chat ban end (epoch seconds), frozen, closed to messages. */
        public long chatBanEndTime;
        public boolean frozen;
        public boolean chatClosed;
        /** uids this user has written to (markChat). */
        public final Set<String> chatted = new LinkedHashSet<>();
        /** AI helper: questions asked today and the conversation, oldest first. */
        public int aiQuestions;
        public final List<JsonObject> aiMessages = new ArrayList<>();
        /** Messages of the message centre: votes on and replies to this user's reviews, newest last. */
        public final List<JsonObject> voteMessages = new ArrayList<>();
        public final List<JsonObject> commentMessages = new ArrayList<>();
        /** Profile edits per month and field ("2026-12 NICKNAME"), counted by /cloud/user/profile/update. */
        public final Map<String, Integer> profileEdits = new HashMap<>();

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
    /** By uid; a route finds the user its "uid" field names, either form, with Call.named. */
    private final Map<String, User> usersByUid = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> adEvents = new ArrayList<>();
    private final Map<String, JsonElement> configs = new LinkedHashMap<>();
    private final List<JsonObject> games = new ArrayList<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    /** Replies per review id, and each review's votes (uid -> 1 like, 0 dislike). */
    private final Map<String, List<JsonObject>> reviewComments = new HashMap<>();
    private final Map<String, Map<String, Integer>> reviewVotes = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    /** Content reports (reviews, comments, users) as sent, and the reasons the report form offers. */
    private final List<JsonObject> contentReports = new ArrayList<>();
    private final List<String> reportReasons = new ArrayList<>(java.util.Arrays.asList("色情低俗", "广告引流", "辱骂攻击", "违法违规", "其他"));
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** What can be bought, by asset product id: coin packages, member plans and cards (prices in fen). */
    private final Map<Long, JsonObject> products = new LinkedHashMap<>();
    /** Play sessions and in-game purchases paid with coins, by user uid (set only by a test's own call). */
    private final Map<String, List<JsonObject>> consumptions = new HashMap<>();
    private final Map<String, List<JsonObject>> goodsOrders = new HashMap<>();
    private final List<JsonObject> requestLog = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<Long> reservations = new LinkedHashSet<>();
    /** Same-screen rooms by id: owner, name, password, computer and the players who joined. */
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** Login QR codes a pad asked for: id to status (WAIT_SCAN, WAIT_CONFIRM, LOGIN_SUCCESS, LOGIN_FAIL), and who scanned it. */
    private final Map<String, String> qrStatus = new HashMap<>();
    private final Map<String, User> qrScanner = new HashMap<>();
    /** Answered for a login QR code this stand-in never issued. */
    public static final int CODE_QR_INVALID = 1101;

    static final class Room {
        final long id;
        final User owner;
        String name;
        String password;
        final long computerId;
        final String resolution;
        final List<User> players = new ArrayList<>();
        int status;
        /** Set while the owner's play of the room runs: the pin code its joiners play with, and the session (cid) each was given. */
        String pinCode;
        final Map<User, String> cids = new HashMap<>();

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
    /** A room's least players to play, and how long its joiners wait for the owner's game after the start (ms). */
    private static final int ROOM_MIN_PLAYERS = 2;
    private static final long ROOM_START_WAIT_MS = 120_000;

    /** IM app id and secret key shared with the IM stand-in; AI helper questions per day. */
    public static final int IM_SDK_APP_ID = 1400000001;
    private final String imSecretKey;
    /** Profile fields with a monthly edit limit: the update request's name and the getEditLimitInfo key. */
    static final String[][] PROFILE_EDIT_FIELDS = {{"nickname", "NICKNAME"}, {"signature", "SIGNATURE"},
            {"headImgUrl", "HEAD_IMG"}, {"coverBackgroundImgUrl", "COVER_BACKGROUND_IMG"}, {"schoolName", "SCHOOL_NAME"}};
    static final int PROFILE_EDITS_PER_MONTH = 3;
    public static final int AI_FREE_QUESTIONS = 5;
    public static final int AI_MEMBER_QUESTIONS = 20;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        synchronized (BackendServer.class) {
            String key = System.getProperty("v2tim.secretKey");
            if (key == null) {
                key = UUID.randomUUID().toString().replace("-", "");
                System.setProperty("v2tim.secretKey", key);
            }
            imSecretKey = key;
        }
        seed();
        routes();
        playRoutes();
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

    /** The bodies of the requests made to one path, oldest first. */
    public synchronized List<String> requests(String path) {
        List<String> out = new ArrayList<>();
        for (JsonObject r : requestLog) if (r.get("path").getAsString().equals(path)) out.add(r.get("body").getAsString());
        return out;
    }

    public synchronized User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    public synchronized List<JsonObject> contentReports() {
        return new ArrayList<>(contentReports);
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

    /** A test's own call: makes the user a member of the month plan from today (nothing else grants it). */
    public synchronized void setMember(String phone, boolean member) {
        User u = usersByPhone.get(phone);
        if (u != null) {
            u.member = member;
            u.memberEnd = java.time.LocalDate.now().plusDays(30).toString();
        }
    }

    public synchronized void setBalance(String phone, long coins, long timeSeconds) {
        User u = usersByPhone.get(phone);
        if (u != null) {
            u.coinBalance = coins;
            u.timeBalance = timeSeconds;
        }
    }

    /** A test's own calls: the chat rules the social endpoints answer for a user. */
    public synchronized void setChatBan(String phone, long endEpochSeconds) {
        User u = usersByPhone.get(phone);
        if (u != null) u.chatBanEndTime = endEpochSeconds;
    }

    public synchronized void setFrozen(String phone, boolean frozen) {
        User u = usersByPhone.get(phone);
        if (u != null) u.frozen = frozen;
    }

    public synchronized void setChatClosed(String phone, boolean closed) {
        User u = usersByPhone.get(phone);
        if (u != null) u.chatClosed = closed;
    }

    /** A test's own call: marks an order paid (SUCCESS); nothing else does. */
    public synchronized void setOrderPaid(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o != null) o.addProperty("orderStatus", "SUCCESS");
    }

    /** A test's own call: records a finished play session on computer computerId and what it used up; answers the session's own cid (0: no such user). */
    public synchronized long addConsumption(String phone, long computerId, int playMinutes, int coins) {
        User u = usersByPhone.get(phone);
        if (u == null) return 0;
        long end = System.currentTimeMillis(), session = ids.incrementAndGet();
        recordSession(u, session, computerId, end - playMinutes * 60_000L, end, coins);
        return session;
    }

    /** Records a finished play session cid of u on computer computerId (kept as "computerId") from start to end (epoch ms): its whole minutes played and the coins it used up. */
    private void recordSession(User u, long cid, long computerId, long start, long end, int coins) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ids.incrementAndGet());
        o.addProperty("cid", cid);
        o.addProperty("computerId", computerId);
        o.addProperty("startTime", java.time.Instant.ofEpochMilli(start).toString());
        o.addProperty("endTime", java.time.Instant.ofEpochMilli(end).toString());
        o.addProperty("playMinutes", (end - start) / 60_000L);
        o.addProperty("consumeFreeMinutes", 0);
        o.addProperty("consumeCoin", coins);
        o.addProperty("consumePaidMinutes", 0);
        o.addProperty("consumeReason", "");
        o.addProperty("consumeType", "");
        o.addProperty("consumeDesc", "");
        o.addProperty("expireValue", 0);
        consumptions.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, o);
    }

    /** A test's own call: records an in-game purchase of goodsName paid with coinNum coins. */
    public synchronized void addGoodsOrder(String phone, String gameName, String goodsName, long coinNum) {
        User u = usersByPhone.get(phone);
        if (u == null) return;
        long id = ids.incrementAndGet();
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("goodsOrderId", "G" + id);
        o.addProperty("gameId", "1001");
        o.addProperty("gameName", gameName);
        o.addProperty("appOrderId", "");
        o.addProperty("goodsId", String.valueOf(id));
        o.addProperty("goodsName", goodsName);
        o.addProperty("goodsDesc", goodsName);
        o.addProperty("status", 1);
        o.addProperty("remarks", "");
        o.addProperty("coinNum", coinNum);
        o.addProperty("createTime", java.time.Instant.now().toString());
        o.addProperty("updateTime", java.time.Instant.now().toString());
        goodsOrders.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, o);
    }

    private final Map<String, Long> exchangeCodes = new HashMap<>();

    /** A test's own call: an exchange code the backend issued, worth coinNum coins, redeemable once. */
    public synchronized void addExchangeCode(String code, long coinNum) {
        exchangeCodes.put(code, coinNum);
    }

    private final Map<String, List<JsonObject>> cdKeys = new HashMap<>();

    /** A test's own call: gives the user a CD key of game gameId, held in the user's assets; returns the key. */
    public synchronized String addCdKey(String phone, long gameId) {
        User u = usersByPhone.get(phone);
        JsonObject g = gameById(gameId);
        if (u == null || g == null) return null;
        long id = ids.incrementAndGet();
        JsonObject k = new JsonObject();
        k.addProperty("id", id);
        k.addProperty("userId", u.userId);
        k.addProperty("cdkey", String.format("%04X-%04X-%04X", random.nextInt(0x10000), random.nextInt(0x10000), id & 0xFFFF));
        k.add("gameId", g.get("gameId"));
        k.add("gameName", g.get("gameName"));
        k.addProperty("createTime", java.time.Instant.now().toString());
        cdKeys.computeIfAbsent(u.uid, x -> new ArrayList<>()).add(k);
        return k.get("cdkey").getAsString();
    }

    private final Map<String, List<JsonObject>> subscriptions = new HashMap<>();

    /** A test's own call: gives the user an auto-renewing subscription of a member plan; returns its id. */
    public synchronized long addSubscription(String phone, long productId) {
        User u = usersByPhone.get(phone);
        JsonObject p = products.get(productId);
        if (u == null || p == null) return 0;
        long id = ids.incrementAndGet();
        long next = System.currentTimeMillis() + p.get("expireDays").getAsLong() * 86_400_000L;
        JsonObject s = new JsonObject();
        s.addProperty("subscriptionId", id);
        s.add("serviceName", p.get("title"));
        s.addProperty("memberLevelName", "精英会员");
        s.addProperty("autoRenewStatus", "RENEWING");
        s.addProperty("benefitExpireTime", next);
        s.addProperty("operationDesc", "");
        s.add("renewAmountFen", p.get("price"));
        s.addProperty("renewAmountDesc", String.format("%.2f元", p.get("price").getAsLong() / 100.0));
        s.add("thisDeductAmountFen", p.get("price"));
        s.addProperty("thisDeductAmountDesc", String.format("%.2f元", p.get("price").getAsLong() / 100.0));
        s.addProperty("nextBillingTime", next);
        s.add("nextDeductAmountFen", p.get("price"));
        s.addProperty("nextDeductAmountDesc", String.format("%.2f元", p.get("price").getAsLong() / 100.0));
        s.addProperty("renewCycleDesc", p.get("expireDays").getAsLong() + "天");
        s.addProperty("payType", "ALIPAY_AGREEMENT_APP");
        s.addProperty("periodType", "MONTH");
        subscriptions.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(s);
        return id;
    }

    private synchronized JsonObject subscriptionOf(User u, long id) throws ApiError {
        for (JsonObject s : subscriptions.getOrDefault(u.uid, Collections.emptyList())) {
            if (s.get("subscriptionId").getAsLong() == id) return s;
        }
        throw new ApiError(CODE_BAD_REQUEST, "订阅不存在");
    }

    private JsonObject pageOf(List<JsonObject> list, long pageNumber, long pageSize) {
        JsonArray data = new JsonArray();
        long from = Math.max(0, (pageNumber - 1) * pageSize);
        for (long i = from; list != null && i < list.size() && i < from + pageSize; i++) data.add(list.get((int) i).deepCopy());
        JsonObject o = emptyPage(pageNumber, pageSize);
        o.add("data", data);
        o.addProperty("total", list == null ? 0 : list.size());
        return o;
    }

    private volatile boolean maintenance;
    private volatile boolean sameScreen;

    /** A test's own call: turns on the same-screen (team rooms) switch of /cloud/config/common/switch. */
    public void setSameScreen(boolean on) {
        sameScreen = on;
    }

    private volatile boolean aiAssistant;

    /** A test's own call: turns on the AI assistant switch of /cloud/config/common/switch (the search bar's AI button). */
    public void setAiAssistant(boolean on) {
        aiAssistant = on;
    }

    private volatile boolean gray;

    /** A test's own call: turns on the gray switch of /cloud/gray/check (the pad login's QR tabs). */
    public void setGray(boolean on) {
        gray = on;
    }

    private volatile int agreementVersion;
    /** The agreement version each user last confirmed, by uid. */
    private final Map<String, Integer> agreementConfirmed = new HashMap<>();
    private volatile JsonElement popupConfig = JsonNull.INSTANCE;

    /** A test's own call: publishes a new agreement version; a signed-in user who confirmed an older one is asked again. */
    public void setAgreementVersion(int version) {
        agreementVersion = version;
    }

    /** A test's own call: the start-up popup config of /cloud/popup/config/query/client (null: none). */
    public void setPopupConfig(String json) {
        popupConfig = json == null ? JsonNull.INSTANCE : JsonParser.parseString(json);
    }

    private volatile boolean signInOpen;
    private volatile boolean signInPopup;

    /** A test's own call: opens the daily sign-in (/cloud/sign/...) and the member sign-in popup (signIn/popup/details); both off by default. */
    public void setSignIn(boolean open, boolean popup) {
        signInOpen = open;
        signInPopup = popup;
    }

    /** Consecutive days signed up to today, or up to yesterday while today is not signed yet. */
    private static int signStreak(Set<java.time.LocalDate> days, java.time.LocalDate today) {
        int streak = 0;
        for (java.time.LocalDate d = days.contains(today) ? today : today.minusDays(1); days.contains(d); d = d.minusDays(1)) streak++;
        return streak;
    }

    /** A test's own call: while on, every API request is refused with HTTP 403, as in server maintenance. */
    public void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Sets one config label answered by /cloud/config/get/list (null: none). */
    public synchronized void putConfig(String label, String json) {
        if (json == null) configs.remove(label);
        else configs.put(label, JsonParser.parseString(json));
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
            if (path.startsWith("/api/")) {
                synchronized (this) {
                    JsonObject logged = new JsonObject();
                    logged.addProperty("path", path);
                    logged.addProperty("body", text);
                    requestLog.add(logged);
                }
                assistant(ex, path, text);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/_stub/")) {
                send(ex, 200, stubState(path).toString());
                return;
            }
            if (maintenance) {
                send(ex, 403, "{}");
                return;
            }
            synchronized (this) {
                JsonObject logged = new JsonObject();
                logged.addProperty("path", path);
                logged.addProperty("body", text);
                requestLog.add(logged);
            }
            Handler h = routes.get(path);
            if (h == null) h = routes.get(path.replaceAll("/\\d+$", "/{id}")); // a route whose last segment is an id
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
                    if (user != null && ex.getRequestHeaders().getFirst("Client-Type") != null) user.clientType = ex.getRequestHeaders().getFirst("Client-Type");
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
        // Member pages: the benefit text and the rankings of the member trial and reservation lists.
        configs.put("memberBenifitDesc", JsonParser.parseString("{\"descText\":\"<p>会员权益：高峰免排队</p>\"}"));
        configs.put("memberGameRankingConfig", JsonParser.parseString(
                "{\"memberTrialPlayRanking\":{\"code\":\"member_trial\",\"rankingId\":13},"
                        + "\"memberReservationRanking\":{\"code\":\"coming_soon_game\",\"rankingId\":14}}"));
        // Coin packages: productType 0 is the first-charge offer, 2 one with a superscript, 1 plain.
        product(101, "COIN", "60金币", 600, 600, "60", 0, "");
        product(102, "COIN", "300金币", 2800, 3000, "300", 2, "赠20");
        product(103, "COIN", "680金币", 6800, 6800, "680", 1, "");
        products.get(103L).addProperty("showMemberPopup", 1); // a non-member's first pay of it suggests the member plans
        // Member plans of the ELITE group; duration and unlimited cards; booster cards.
        product(201, "MEMBER", "月卡", 3000, 4500, "30", 1, "");
        product(202, "MEMBER", "季卡", 8000, 13500, "90", 1, "");
        product(301, "DURATION_CARD", "10小时卡", 1000, 1200, "10", 8, "");
        product(302, "UNLIMITED_CARD", "7天无限卡", 2500, 2500, "7", 9, "");
        product(401, "WEBUFF", "加速7天", 900, 1200, "7", 1, "");
    }

    private void product(long id, String type, String title, long price, long originalPrice, String value, int productType, String superscript) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.addProperty("price", price);
        o.addProperty("originalPrice", originalPrice);
        o.addProperty("value", value);
        o.addProperty("value2", "");
        o.addProperty("description", title);
        o.addProperty("productType", productType);
        o.addProperty("superscriptDesc", superscript);
        o.addProperty("superscriptColor", "");
        o.addProperty("extCoinNum", "");
        o.addProperty("appleProductId", "");
        o.addProperty("ecExpireDays", 30);
        o.addProperty("expireDays", 30);
        o.addProperty("showMemberPopup", 0);
        o.addProperty("isSelect", false);
        if (type.equals("MEMBER")) o.add("payTypes", JsonParser.parseString("[{\"name\":\"微信支付\",\"code\":\"WECHAT_PAY\",\"subscriptionShowSwitch\":true,\"onceShowSwitch\":true},"
                + "{\"name\":\"支付宝\",\"code\":\"ALIPAY\",\"subscriptionShowSwitch\":true,\"onceShowSwitch\":true}]"));
        products.put(id, o);
    }

    private JsonArray productsOf(String type) {
        JsonArray a = new JsonArray();
        for (JsonObject p : products.values()) if (p.get("type").getAsString().equals(type)) a.add(p.deepCopy());
        return a;
    }

    /** A duration or unlimited card as Card: one GPU group with one frame-rate group. */
    private JsonObject cardList(String type) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : productsOf(type)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject card = new JsonObject();
            card.add("id", p.get("id"));
            card.add("title", p.get("title"));
            card.add("price", p.get("price"));
            card.add("description", p.get("description"));
            card.addProperty("availableHours", Integer.parseInt(p.get("value").getAsString()));
            card.addProperty("expireDays", 30);
            card.addProperty("superscriptDesc", "");
            card.addProperty("appleProductId", "");
            card.addProperty("weight", 1);
            cards.add(card);
        }
        JsonObject fps = new JsonObject();
        fps.addProperty("fps", "60");
        fps.add("cards", cards);
        JsonArray fpsGroups = new JsonArray();
        fpsGroups.add(fps);
        JsonObject gpu = new JsonObject();
        gpu.addProperty("gpu", "RTX3060");
        gpu.addProperty("title", "标准型");
        gpu.add("fpsGroups", fpsGroups);
        JsonArray data = new JsonArray();
        data.add(gpu);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private JsonObject rankItem(JsonObject game, int rankingId) {
        JsonObject item = new JsonObject();
        item.add("gameBasicInfo", game.deepCopy());
        item.getAsJsonObject("gameBasicInfo").addProperty("status", "1"); // rank items read "0" maintenance, "1" online, "2" removed
        item.addProperty("rankingId", rankingId);
        item.addProperty("name", game.get("gameName").getAsString());
        item.addProperty("keyword", game.get("gameName").getAsString()); // the search page's rank rows show and search it
        item.addProperty("adPosition", false);
        item.addProperty("isFooter", false);
        item.addProperty("contentInsertFlag", false);
        return item;
    }

    private JsonObject rankList(int rankingId, String code, String name, int pageNumber, int pageSize) {
        JsonArray data = new JsonArray();
        int from = Math.max(0, (pageNumber - 1) * pageSize);
        for (int i = from; i < games.size() && i < from + pageSize; i++) {
            data.add(LOGIC_CODES.contains(code) ? logicItem(games.get(i), rankingId, code, i) : rankItem(games.get(i), rankingId));
        }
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

    /** The home page's played ranking: the games of the user's recorded play sessions, last played first. */
    private JsonObject playedList(User u, int rankingId, String name, int pageNumber, int pageSize) {
        List<JsonObject> played = new ArrayList<>();
        for (JsonObject s : u == null ? Collections.<JsonObject>emptyList() : consumptions.getOrDefault(u.uid, Collections.emptyList())) {
            JsonObject game = gameById(s.get("computerId").getAsLong());
            if (game != null && !played.contains(game)) played.add(game);
        }
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (pageNumber - 1) * pageSize); i < played.size() && i < pageNumber * pageSize; i++) data.add(rankItem(played.get(i), rankingId));
        JsonObject o = rankList(rankingId, "custom_played_ranking", name, pageNumber, pageSize);
        o.addProperty("total", played.size());
        o.add("data", data);
        return o;
    }

    /** The 精选 page's quick-entrance row (dataType 12): app pages, each opened by its link (jumpType 1). */
    private static final String[][] QUICK_ENTRANCES = {{"游戏日历", "HMYDN:/gameCalendar"}, {"兑换码", "HMYDN:/exchangeCode"}, {"我的购买", "HMYDN:/myBuy"}, {"排行榜", "HMYDN:/home/rank"}, {"搜索", "HMYDN:/search"}};

    private JsonObject quickEntranceList(int rankingId, String name) {
        JsonArray data = new JsonArray();
        for (String[] e : QUICK_ENTRANCES) {
            JsonObject item = new JsonObject();
            item.addProperty("rankingId", rankingId);
            item.addProperty("name", e[0]);
            item.addProperty("imageUrl", "");
            item.addProperty("cornerMarkImageUrl", "");
            item.addProperty("jumpType", 1);
            item.addProperty("jumpDetail", e[1]);
            data.add(item);
        }
        JsonObject o = rankList(rankingId, "king_kong_position", name, 1, data.size());
        o.addProperty("total", data.size());
        o.addProperty("dataType", "12");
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
        o.addProperty("saasUid", "saas-" + u.uid);
        o.add("MyUserConfig", u.myUserConfig);
        return o;
    }

    private JsonObject userStatus(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u == null ? "" : u.uid);
        o.addProperty("userStatus", u == null ? "guest" : "normal");
        o.addProperty("phoneNumber", u == null ? "" : u.phone);
        boolean playing = u != null && u.playingCid != null;
        o.addProperty("cid", playing ? u.playingCid : "");
        o.addProperty("cloudComputerId", playing ? String.valueOf(u.playingComputerId) : "");
        o.addProperty("ctoken", playing ? "ct-" + u.playingCid : "");
        if (playing) {
            JsonObject console = new JsonObject();
            console.addProperty("title", "");
            console.addProperty("playType", "");
            console.addProperty("clientType", "ANDROID");
            o.add("consoleInfo", console);
        }
        o.addProperty("currentTime", System.currentTimeMillis());
        o.add("expireHintList", new JsonArray());
        o.addProperty("noPurchaseAndSwitchOpen", 1);
        o.addProperty("newUser", u != null && u.newUser);
        o.addProperty("totalFreeGameTime", 0);
        o.addProperty("isInSsr", false);
        o.addProperty("gameImageDownloadTimes", 0);
        return o;
    }

    /** Whole years since the birth date of the user's ID card. */
    private static int ageOf(User u) {
        return java.time.Period.between(java.time.LocalDate.parse(u.idCardBirth, java.time.format.DateTimeFormatter.BASIC_ISO_DATE), java.time.LocalDate.now()).getYears();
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
        o.addProperty("gender", "M".equals(u.gender) ? "男" : "F".equals(u.gender) ? "女" : u.gender);
        o.addProperty("genderDisplay", u.genderDisplay);
        o.addProperty("birthDate", u.birthDate);
        o.addProperty("ageDisplay", u.ageDisplay);
        o.addProperty("constellationDisplay", u.constellationDisplay);
        o.addProperty("schoolName", u.schoolName);
        o.addProperty("schoolNameDisplay", u.schoolNameDisplay);
        o.addProperty("isMember", u.member ? 1 : 0);
        List<User> followers = followersOf(u);
        int friends = 0;
        for (User other : followers) if (u.following.contains(other.uid)) friends++;
        o.addProperty("followerCount", followers.size());
        o.addProperty("followingCount", u.following.size());
        o.addProperty("friendCount", friends);
        return o;
    }

    /** The users who follow u. */
    private List<User> followersOf(User u) {
        List<User> list = new ArrayList<>();
        for (User other : usersByUid.values()) if (other.following.contains(u.uid)) list.add(other);
        return list;
    }

    private JsonObject order(String orderId) {
        return orders.get(orderId);
    }

    private JsonObject reviewFor(JsonObject stored, User viewer) {
        JsonObject r = stored.deepCopy();
        boolean mine = viewer != null && viewer.uid.equals(stored.get("uid").getAsString());
        r.addProperty("isMyReview", mine ? 1 : 0);
        if (mine) r.addProperty("uid", "saas-" + viewer.uid); // the app names its own user by saasUid
        Map<String, Integer> votes = reviewVotes.get(stored.get("reviewId").getAsString());
        Integer vote = viewer == null || votes == null ? null : votes.get(viewer.uid);
        if (vote != null) r.addProperty("likeStatus", vote);
        return r;
    }

    private JsonObject reviewById(String reviewId) throws ApiError {
        for (JsonObject r : reviews) if (r.get("reviewId").getAsString().equals(reviewId)) return r;
        throw new ApiError(CODE_BAD_REQUEST, "评价不存在");
    }

    private static JsonObject commentFor(JsonObject stored, User viewer) {
        JsonObject o = stored.deepCopy();
        o.addProperty("isMyComment", viewer != null && viewer.uid.equals(stored.get("uid").getAsString()) ? 1 : 0);
        return o;
    }

    /** The first-level comments (rootId null) or the replies standing under first-level comment rootId, in the order written. */
    private static List<JsonObject> repliesOf(List<JsonObject> all, String rootId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : all) if (java.util.Objects.equals(rootId, x.has("rootCommentId") ? x.get("rootCommentId").getAsString() : null)) out.add(x);
        return out;
    }

    /** A message-centre entry: who voted on or replied to which review. */
    private JsonObject socialMessage(User from, JsonObject review, String content, String dateKey) {
        JsonObject m = new JsonObject();
        m.addProperty("reviewId", review.get("reviewId").getAsLong());
        m.addProperty("uid", from.uid);
        m.addProperty("hmUserId", from.userId);
        m.addProperty("headImgUrl", from.headImgUrl);
        m.addProperty("nickname", from.nickName);
        if (content != null) m.addProperty("content", content);
        if ("voteDate".equals(dateKey)) m.addProperty("type", "GAME_REVIEW_LIKE");
        m.addProperty("isSocialRead", false);
        m.addProperty("gameImageUrl", "");
        m.addProperty("logicGameId", review.get("logicGameId").getAsLong());
        m.addProperty(dateKey, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        m.addProperty(dateKey + "Str", "刚刚");
        return m;
    }

    private synchronized JsonObject messagePage(List<JsonObject> all, Call c) {
        List<JsonObject> list = new ArrayList<>(all);
        Collections.reverse(list);
        long pn = Math.max(1, c.num("pageNumber", 1)), ps = Math.max(1, c.num("pageSize", 20));
        JsonArray data = new JsonArray();
        for (long i = (pn - 1) * ps; i < list.size() && i < pn * ps; i++) data.add(list.get((int) i));
        JsonObject o = new JsonObject();
        o.addProperty("pageNumber", pn);
        o.addProperty("pageSize", ps);
        o.addProperty("total", list.size());
        o.add("data", data);
        return o;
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

    /** Message centre: each user's official notices, a welcome notice first. Guarded by this. */
    private final Map<String, List<JsonObject>> notices = new HashMap<>();

    private List<JsonObject> noticesOf(User u) {
        return notices.computeIfAbsent(u.uid, k -> {
            JsonObject n0 = new JsonObject();
            n0.addProperty("id", ids.incrementAndGet());
            for (String f : new String[]{"name", "imageUrl", "channelCode", "link", "mainpageShowImageUrl", "readAt"}) n0.addProperty(f, "");
            n0.addProperty("title", "欢迎使用云电脑");
            n0.addProperty("type", "SYSTEM");
            n0.addProperty("content", "欢迎 " + u.nickName + "，开始你的云端游戏吧。");
            n0.addProperty("clientType", "android");
            n0.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            for (String f : new String[]{"isGlobal", "isPush", "isRead", "isMainpageShow"}) n0.addProperty(f, false);
            n0.addProperty("mainpageShowType", 0);
            n0.addProperty("mainpageShowFrequency", 0);
            return new ArrayList<>(Collections.singletonList(n0));
        });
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
        o.addProperty("computerStatus", 1);
        JsonObject seats = new JsonObject();
        seats.addProperty("computerId", r.computerId);
        seats.addProperty("minPlayerNum", ROOM_MIN_PLAYERS);
        seats.addProperty("maxPlayerNum", ROOM_SEATS);
        o.add("sameScreenInfo", seats);
        o.addProperty("userId", r.owner.userId);
        o.addProperty("uid", r.owner.uid);
        o.addProperty("userName", r.owner.nickName);
        o.addProperty("userHeadUrl", r.owner.headImgUrl);
        o.addProperty("province", "");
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
            if (r.cids.containsKey(p)) op.addProperty("cid", Long.parseLong(r.cids.get(p)));
            others.add(op);
        }
        o.add("otherPlayers", others);
        return o;
    }

    /** IM event codes of a room, as the app numbers them. */
    static final String MASTER_CLICK_START = "10000", MASTER_START_GAME_SUCCESS = "10001", MASTER_PAUSE_GAME = "10002",
            MASTER_STOP_GAME = "10003", SLAVE_JOINED_GAME = "10004", LEAVE_ROOM = "10007", REMOVE_FROM_ROOM = "10008",
            MASTER_START_GAME_FAILED = "10009", JOIN_ROOM = "10010", DESTROY_ROOM = "10011", UPDATE_ROOM_CARD = "10012";

    /** A room event (code as text, timestamp in ms) about user, done by operator: the room, its owner and each player's client type. */
    private JsonObject roomEvent(String code, Room r, User user, User operator) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("roomId", r.id);
        o.addProperty("computerId", String.valueOf(r.computerId));
        o.addProperty("userId", user.userId);
        o.addProperty("userName", user.nickName);
        o.addProperty("operateUserId", operator.userId);
        o.addProperty("ownerId", r.owner.userId);
        o.addProperty("ownerName", r.owner.nickName);
        o.addProperty("masterUid", "saas-" + r.owner.uid);
        o.addProperty("masterNickname", r.owner.nickName);
        JsonObject types = new JsonObject();
        for (User p : members(r)) types.addProperty(String.valueOf(p.userId), p.clientType);
        o.add("clientTypes", types);
        return o;
    }

    /** The room's owner and players. */
    private static List<User> members(Room r) {
        List<User> all = new ArrayList<>(r.players);
        all.add(0, r.owner);
        return all;
    }

    /** Sends event to each of users (but not to skip), one to one from the server's own IM account, through the IM stand-in. */
    private static void tell(JsonObject event, List<User> users, User skip) {
        byte[] data = event.toString().getBytes(StandardCharsets.UTF_8);
        for (User u : users) if (u != skip) V2TIMLocalServer.sendAs(V2TIMLocalServer.ADMIN, V2TIMManager.getMessageManager().createCustomMessage(data), u.uid, null);
    }

    /** Tells the world channel's group how room r changed (UPDATE_ROOM_CARD with its detail), from the server's own IM account. */
    private void tellWorld(String change, Room r) {
        JsonObject o = new JsonObject();
        o.addProperty("code", UPDATE_ROOM_CARD);
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("roomChangeType", change);
        o.add("roomDetail", roomDetail(r));
        V2TIMLocalServer.sendAs(V2TIMLocalServer.ADMIN, V2TIMManager.getMessageManager().createCustomMessage(o.toString().getBytes(StandardCharsets.UTF_8)), null, "world_chat_room");
    }

    /** An owner's play of room r refused: its members are told (MASTER_START_GAME_FAILED); answers the refusal. */
    private ApiError refused(Room r, User u, ApiError refusal) {
        if (r != null && r.owner == u) tell(roomEvent(MASTER_START_GAME_FAILED, r, u, u), members(r), null);
        return refusal;
    }

    /** A leave or a kick: recipients are told event, p leaves room r, a started room left under its least players pauses its owner's game, and the world channel's card changes. */
    private void dropPlayer(Room r, User p, JsonObject event, List<User> recipients, String change) {
        tell(event, recipients, null);
        r.players.remove(p);
        if (r.status == 1 && r.players.size() + 1 < ROOM_MIN_PLAYERS) tell(roomEvent(MASTER_PAUSE_GAME, r, r.owner, r.owner), Collections.singletonList(r.owner), null);
        tellWorld(change, r);
    }

    /** The status of a login QR code ("WAIT_SCAN" ... "LOGIN_SUCCESS"), or null for one never issued. */
    public synchronized String qrCodeStatus(String id) {
        return qrStatus.get(id);
    }

    /** A third-party (mini-program) login code of the given type; the stand-in never confirms it (see /cloud/user/login/result). */
    private static JsonObject maQrCode(String type) {
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = new JsonObject();
        o.addProperty("qrId", id);
        o.addProperty("qrType", type);
        o.addProperty("qrCode", Base64.getEncoder().encodeToString(qrPng(id)));
        return o;
    }

    /** A QR code of text as PNG bytes. */
    private static byte[] qrPng(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject emptyPage(long pageNumber, long pageSize) {
        JsonObject o = new JsonObject();
        o.add("data", new JsonArray());
        o.addProperty("pageNumber", pageNumber);
        o.addProperty("pageSize", pageSize);
        o.addProperty("total", 0);
        return o;
    }

    /** A TLS sig v2 for identifier: HMAC-SHA256 with the IM secret key, zlib, base64url as the IM SDK reads it. */
    private String imUserSig(String identifier) {
        try {
            long time = System.currentTimeMillis() / 1000, expire = 7 * 86400L;
            String content = "TLS.identifier:" + identifier + "\n" + "TLS.sdkappid:" + IM_SDK_APP_ID + "\n"
                    + "TLS.time:" + time + "\n" + "TLS.expire:" + expire + "\n";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(imSecretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            JsonObject sig = new JsonObject();
            sig.addProperty("TLS.ver", "2.0");
            sig.addProperty("TLS.identifier", identifier);
            sig.addProperty("TLS.sdkappid", IM_SDK_APP_ID);
            sig.addProperty("TLS.expire", expire);
            sig.addProperty("TLS.time", time);
            sig.addProperty("TLS.sig", Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8))));
            Deflater deflater = new Deflater();
            deflater.setInput(gson.toJson(sig).getBytes(StandardCharsets.UTF_8));
            deflater.finish();
            byte[] buf = new byte[2048];
            int n = deflater.deflate(buf);
            deflater.end();
            return Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(buf, n))
                    .replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- AI helper (/api/...): answers are not wrapped; a used-up quota is HTTP 429 with code 4290 ----

    private void assistant(HttpExchange ex, String path, String text) throws IOException {
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String userId = body.has("user_id") ? body.get("user_id").getAsString() : null;
        String query = ex.getRequestURI().getQuery();
        if (userId == null && query != null) {
            for (String kv : query.split("&")) if (kv.startsWith("user_id=")) userId = kv.substring(8);
        }
        User u = null;
        synchronized (this) {
            for (User x : usersByPhone.values()) if (String.valueOf(x.userId).equals(userId)) u = x;
        }
        if (u == null) {
            send(ex, 401, "{\"code\":401,\"message\":\"请先登录\"}");
            return;
        }
        JsonObject out = new JsonObject();
        synchronized (this) {
            int total = u.member ? AI_MEMBER_QUESTIONS : AI_FREE_QUESTIONS;
            switch (path) {
                case "/api/quota":
                    out.addProperty("code", 0);
                    out.add("data", aiUsage(u, total));
                    break;
                case "/api/assistant":
                case "/api/recommended-games/execute": {
                    if (u.aiQuestions >= total) {
                        send(ex, 429, "{\"code\":4290,\"message\":\"今日提问次数已用完\"}");
                        return;
                    }
                    u.aiQuestions++;
                    String question = body.has("message") ? body.get("message").getAsString() : "推荐游戏 " + body.get("game_id").getAsString();
                    u.aiMessages.add(aiMessage(u, "user", question, null));
                    JsonObject usage = new JsonObject();
                    usage.addProperty("content_type", "usage");
                    usage.add("payload", aiUsage(u, total));
                    out = aiMessage(u, "assistant", "你好，关于「" + question + "」：可在游戏库搜索后直接开始云端游玩。", usage);
                    u.aiMessages.add(out);
                    break;
                }
                case "/api/messages": {
                    String date = body.has("date") ? body.get("date").getAsString() : "";
                    JsonArray list = new JsonArray();
                    for (int i = u.aiMessages.size() - 1; i >= 0 && list.size() < 10; i--) {
                        JsonObject m = u.aiMessages.get(i);
                        if (date.isEmpty() || m.get("created_at").getAsString().compareTo(date) < 0) list.add(m);
                    }
                    JsonObject data = new JsonObject();
                    data.add("messages", list);
                    out.addProperty("code", 0);
                    out.add("data", data);
                    break;
                }
                case "/api/recommended-games/top": {
                    JsonArray list = new JsonArray();
                    for (int i = 0; i < games.size() && i < 3; i++) {
                        JsonObject g = new JsonObject();
                        g.addProperty("id", games.get(i).get("gameId").getAsString());
                        g.addProperty("game_id", games.get(i).get("gameId").getAsString());
                        g.addProperty("name", games.get(i).get("gameName").getAsString());
                        g.addProperty("game_name", games.get(i).get("gameName").getAsString());
                        list.add(g);
                    }
                    out.addProperty("code", 0);
                    out.add("data", list);
                    break;
                }
                case "/api/session/new": {
                    JsonObject data = new JsonObject();
                    data.addProperty("success", true);
                    out.addProperty("code", 0);
                    out.add("data", data);
                    break;
                }
                default:
                    send(ex, 404, "{\"code\":404,\"message\":\"no such endpoint\"}");
                    return;
            }
        }
        send(ex, 200, gson.toJson(out));
    }

    private static JsonObject aiUsage(User u, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("used_times", u.aiQuestions);
        o.addProperty("total_times", total);
        o.addProperty("membership_max_times", AI_MEMBER_QUESTIONS);
        o.addProperty("remain_ask_time", 2);
        return o;
    }

    private JsonObject aiMessage(User u, String role, String content, JsonObject extension) {
        JsonObject m = new JsonObject();
        m.addProperty("id", ids.incrementAndGet());
        m.addProperty("session_id", 1);
        m.addProperty("user_id", u.userId);
        m.addProperty("role", role);
        m.addProperty("content", content);
        m.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        if (extension != null) m.add("extension", extension);
        return m;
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
            // Not bound to WeChat or Alipay: a mini-program code for each, never confirmed (see /cloud/user/login/result).
            JsonArray codes = new JsonArray();
            for (String type : new String[]{"WEIXIN", "ALIPAY"}) codes.add(maQrCode(type));
            o.add("qrCodeList", codes);
            o.add("loginInfo", userBean(u));
            return o;
        });
        // Login by QR code: a pad shows a code (a PNG of its id), a signed-in phone scans it and confirms.
        routes.put("/cloud/user/login/mobile/qrcode/get", c -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            synchronized (this) {
                qrStatus.put(id, "WAIT_SCAN");
            }
            JsonObject o = new JsonObject();
            o.addProperty("qrcodeId", id);
            o.addProperty("qrcode", Base64.getEncoder().encodeToString(qrPng(id)));
            return o;
        });
        routes.put("/cloud/user/login/mobile/qrcode/status", c -> {
            String id = c.str("qrcodeId");
            synchronized (this) {
                String status = qrStatus.get(id);
                if (status == null) throw new ApiError(CODE_QR_INVALID, "二维码已失效");
                JsonObject o = new JsonObject();
                o.addProperty("qrcodeStatus", status);
                o.add("userInfo", "LOGIN_SUCCESS".equals(status) ? userBean(qrScanner.get(id)) : JsonNull.INSTANCE);
                return o;
            }
        });
        routes.put("/cloud/hmQrCode/scanned", c -> {
            User u = c.needUser();
            String id = c.str("qrCodeId");
            synchronized (this) {
                if (!"WAIT_SCAN".equals(qrStatus.get(id))) throw new ApiError(CODE_QR_INVALID, "二维码已失效");
                qrStatus.put(id, "WAIT_CONFIRM");
                qrScanner.put(id, u);
            }
            JsonObject o = new JsonObject();
            o.addProperty("clientType", "pad");
            o.addProperty("qrCodeId", id);
            o.addProperty("scannedMsg", "确认在平板上登录 " + u.nickName + " 的账号？");
            return o;
        });
        routes.put("/cloud/hmQrCode/confirm", c -> {
            User u = c.needUser();
            String id = c.str("qrCodeId");
            synchronized (this) {
                String status = qrStatus.get(id);
                boolean open = "WAIT_SCAN".equals(status) || "WAIT_CONFIRM".equals(status) && qrScanner.get(id) == u;
                if (!open) throw new ApiError(CODE_QR_INVALID, "二维码已失效");
                qrScanner.put(id, u);
                qrStatus.put(id, c.obj().has("confirmLogin") && c.obj().get("confirmLogin").getAsBoolean() ? "LOGIN_SUCCESS" : "LOGIN_FAIL");
            }
            return new JsonPrimitive("");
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
            coin.addProperty("remainPlayTime", u.timeBalance * 1000);
            coin.addProperty("freeTime", 0);
            coin.addProperty("cardTime", 0);
            coin.addProperty("noPurchaseAndSwitchOpen", 1);
            JsonObject status = userStatus(u);
            status.addProperty("mobile", u.phone);
            status.addProperty("nickname", u.nickName);
            status.addProperty("headImgUrl", u.headImgUrl);
            status.addProperty("isMember", u.member ? 1 : 0);
            status.addProperty("freezeStatus", 0);
            JsonArray plans = new JsonArray();
            if (u.member) {
                JsonObject plan = new JsonObject();
                plan.addProperty("membershipLevel", "ELITE");
                plan.addProperty("membershipName", "精英");
                plan.addProperty("membershipTitle", "精英会员");
                plan.addProperty("effectiveEndTime", u.memberEnd);
                plans.add(plan);
            }
            status.add("userMemberList", plans);
            // The member levels on sale: the ELITE group of /cloud/member/group/list.
            JsonObject level = new JsonObject();
            level.addProperty("membershipName", "精英会员");
            level.addProperty("membershipLevel", "ELITE");
            level.add("iconInfoList", new JsonArray());
            JsonArray levels = new JsonArray();
            levels.add(level);
            status.add("membershipLevelList", levels);
            status.add("membershipBenefitCardList", new JsonArray());
            JsonObject o = new JsonObject();
            o.add("myCoinInfo", coin);
            o.add("userStatus", status);
            o.add("myCardInfo", new JsonArray());
            JsonArray keys = new JsonArray();
            synchronized (this) {
                for (JsonObject k : cdKeys.getOrDefault(u.uid, Collections.emptyList())) keys.add(k.deepCopy());
            }
            o.add("userCDKeyInfo", keys);
            o.addProperty("code", 0);
            return o;
        });
        routes.put("/cloud/user/getUserProfile", c -> {
            String uid = c.str("uid");
            synchronized (this) {
                User target = uid == null || uid.isEmpty() ? c.needUser() : c.named();
                if (target == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                return profile(target, c.user);
            }
        });
        routes.put("/cloud/user/profile/update", c -> {
            User u = c.needUser();
            synchronized (this) {
                for (String[] f : PROFILE_EDIT_FIELDS) if (c.str(f[0]) != null) u.profileEdits.merge(java.time.YearMonth.now() + " " + f[1], 1, Integer::sum);
                if (c.str("nickname") != null) u.nickName = c.str("nickname");
                if (c.str("signature") != null) u.signature = c.str("signature");
                if (c.str("headImgUrl") != null) u.headImgUrl = c.str("headImgUrl");
                if (c.str("gender") != null) u.gender = c.str("gender");
                if (c.str("coverBackgroundImgUrl") != null) u.coverBackgroundImgUrl = c.str("coverBackgroundImgUrl");
                if (c.str("birthDate") != null) u.birthDate = c.str("birthDate");
                if (c.str("schoolName") != null) u.schoolName = c.str("schoolName");
                u.genderDisplay = (int) c.num("genderDisplay", u.genderDisplay);
                u.ageDisplay = (int) c.num("ageDisplay", u.ageDisplay);
                u.constellationDisplay = (int) c.num("constellationDisplay", u.constellationDisplay);
                u.schoolNameDisplay = (int) c.num("schoolNameDisplay", u.schoolNameDisplay);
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
                u.idCardBirth = id.substring(6, 14);
            }
            return new JsonPrimitive(true);
        });

        // Social.
        routes.put("/cloud/user/social/follow", c -> {
            User u = c.needUser();
            synchronized (this) {
                User other = c.named();
                if (other == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                u.following.add(other.uid);
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/user/social/unfollow", c -> {
            User u = c.needUser();
            synchronized (this) {
                User other = c.named();
                if (other != null) u.following.remove(other.uid);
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
            o.addProperty("AIassistantSwitch", aiAssistant);
            o.addProperty("bossFightSwitch", false);
            o.addProperty("idCardAdultCheck", false);
            o.addProperty("marketShowSwitch", false);
            o.addProperty("promoterFeatSwitch", false);
            o.addProperty("protectAndroidRankingInfo", false);
            o.addProperty("sameScreenSwitch", sameScreen);
            o.addProperty("taskCenterSwitch", false);
            o.addProperty("testLabel", false);
            return o;
        });
        // This build is the newest: no version info means no update dialog.
        routes.put("/cloud/app/version/check", c -> JsonNull.INSTANCE);
        routes.put("/cloud/popup/config/query/client", c -> popupConfig);
        routes.put("/cloud/ad/getAdSpaceInfo", c -> new JsonArray());
        routes.put("/cloud/agreement/needReconfirm", c -> {
            int version = agreementVersion;
            boolean need;
            synchronized (this) {
                need = c.user != null && agreementConfirmed.getOrDefault(c.user.uid, 0) < version;
            }
            JsonObject o = new JsonObject();
            o.addProperty("needReconfirm", need);
            if (need) {
                o.addProperty("title", "协议更新提示");
                o.addProperty("content", "用户协议和隐私政策已更新");
                for (String kind : new String[]{"privacy", "userAgreement"}) {
                    JsonObject a = new JsonObject();
                    a.addProperty("id", version);
                    a.addProperty("versionNo", version);
                    o.add(kind, a);
                }
            }
            return o;
        });

        // Home and games.
        routes.put("/cloud/page/tab/info", c -> {
            // Native tabs only (dataType 0): a web tab (dataType 1) would need a page address.
            JsonArray tabs = new JsonArray();
            String[][] nativeTabs = {{"精选", "content_recommend"}, {"排行", "ranking_list"}, {"新游", "new_ranking"}, {"玩过", "played_ranking"}, {"首领", "ranking_boss_fight"}};
            for (int i = 0; i < nativeTabs.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("id", i + 2);
                t.addProperty("tabName", nativeTabs[i][0]);
                t.addProperty("pageType", (int) c.num("pageType", 0));
                t.addProperty("tabIcon", "");
                t.addProperty("dataType", 0);
                t.addProperty("relatedData", nativeTabs[i][1]);
                t.addProperty("isAnchor", i == 0 ? 1 : 0);
                if (nativeTabs[i][1].equals("new_ranking")) t.add("data", rankings(ranking("content_recommend", "新游推荐", 7, null)));
                if (nativeTabs[i][1].equals("played_ranking")) t.add("data", rankings(ranking("custom_played_ranking", "玩过", 8, null), ranking("content_recommend", "精选推荐", 1, null)));
                tabs.add(t);
            }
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
                        String name = p.has("name") ? p.get("name").getAsString() : code;
                        out.add(code.equals("custom_played_ranking") ? playedList(c.user, id, name, pn, ps)
                                : code.equals("king_kong_position") ? quickEntranceList(id, name) : rankList(id, code, name, pn, ps));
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
        // The cloud PCs for hire: one group for each type the app asks for (bizTypeList, "4070_a" is the RTX 4070 PC),
        // holding one computer priced in coins an hour all day, with its resolution; no user holds a time card on one.
        routes.put("/cloud/computer/list/v5", c -> {
            JsonObject o = new JsonObject();
            JsonArray groups = new JsonArray();
            JsonElement types = c.obj().get("bizTypeList");
            if (types != null && types.isJsonArray()) for (JsonElement t : types.getAsJsonArray()) {
                String type = t.getAsString().replaceAll("_.*", "");
                JsonObject fps = resolutions60Fps();
                JsonObject rule = new JsonObject();
                rule.addProperty("cloudComputerId", 2000 + groups.size());
                rule.addProperty("start", 0);
                rule.addProperty("end", 24);
                rule.addProperty("num", type.contains("90") ? 20 : 12);
                rule.addProperty("originalNum", type.contains("90") ? 20 : 12);
                JsonObject pc = new JsonObject();
                pc.addProperty("id", String.valueOf(2000 + groups.size()));
                pc.addProperty("name", "RTX " + type + " 电脑");
                pc.addProperty("status", "idle");
                for (String list : new String[]{"list", "fpsList"}) {
                    pc.add(list, new JsonArray());
                    pc.getAsJsonArray(list).add(fps);
                }
                pc.add("ruleRespList", new JsonArray());
                pc.getAsJsonArray("ruleRespList").add(rule);
                JsonObject g = new JsonObject();
                g.addProperty("name", type);
                g.addProperty("title", "RTX " + type);
                g.add("details", new JsonArray());
                g.getAsJsonArray("details").add(pc);
                groups.add(g);
            }
            o.add("computerGroupList", groups);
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
            JsonObject game = gameById(gameId);
            if (game != null) {
                JsonObject info = new JsonObject();
                info.addProperty("logicGameId", gameId);
                info.addProperty("gameName", game.get("gameName").getAsString());
                info.addProperty("gameIcon", "");
                o.add("gameInfo", info);
            }
            return o;
        });
        routes.put("/cloud/game-review/detail", c -> {
            synchronized (this) {
                JsonObject review = reviewById(c.str("reviewId"));
                // The first-level comments, each with its first three replies; with a commentId, that comment's replies.
                List<JsonObject> all = reviewComments.getOrDefault(c.str("reviewId"), new ArrayList<>()), list = repliesOf(all, c.str("commentId"));
                int offset = (int) Math.max(0, c.num("offset", 0)), limit = (int) Math.max(1, c.num("limit", 20));
                JsonArray page = new JsonArray();
                for (int i = offset; i < list.size() && i < offset + limit; i++) {
                    JsonObject cm = commentFor(list.get(i), c.user);
                    List<JsonObject> replies = c.str("commentId") == null ? repliesOf(all, cm.get("commentId").getAsString()) : Collections.emptyList();
                    JsonArray subs = new JsonArray();
                    for (int j = 0; j < replies.size() && j < 3; j++) subs.add(commentFor(replies.get(j), c.user));
                    cm.add("subComments", subs);
                    cm.addProperty("subCommentCount", replies.size());
                    cm.addProperty("remainingCommentNum", Math.max(0, replies.size() - 3));
                    page.add(cm);
                }
                JsonObject o = new JsonObject();
                o.add("review", reviewFor(review, c.user));
                o.add("comments", page);
                o.addProperty("totalCommentCount", all.size());
                o.addProperty("remainingCommentNum", Math.max(0, list.size() - offset - limit));
                o.addProperty("offset", offset);
                o.addProperty("limit", limit);
                return o;
            }
        });
        routes.put("/cloud/game-review/comment", c -> {
            User u = c.needUser();
            String content = c.str("commentContent");
            if (content == null || content.trim().isEmpty()) throw new ApiError(CODE_BAD_REQUEST, "回复内容不能为空");
            synchronized (this) {
                JsonObject review = reviewById(c.str("reviewId"));
                JsonObject comment = new JsonObject();
                comment.addProperty("commentId", String.valueOf(ids.incrementAndGet()));
                comment.addProperty("reviewId", review.get("reviewId").getAsLong());
                comment.addProperty("commentType", c.str("parentCommentId") == null ? 0 : 1);
                comment.addProperty("commenterName", u.nickName);
                comment.addProperty("commenterAvatar", u.headImgUrl);
                comment.addProperty("isSteamUser", 0);
                comment.addProperty("isAuthor", u.uid.equals(review.get("uid").getAsString()) ? 1 : 0);
                comment.addProperty("commentTime", System.currentTimeMillis());
                comment.addProperty("commentTimeText", "刚刚");
                comment.addProperty("isDeleted", 0);
                comment.addProperty("commentContent", content);
                comment.addProperty("likeCount", 0);
                comment.addProperty("likeStatus", 0);
                comment.addProperty("isMember", u.member ? 1 : 0);
                comment.addProperty("subCommentCount", 0);
                comment.addProperty("remainingSubCommentNum", 0);
                comment.addProperty("remainingCommentNum", 0);
                comment.addProperty("parentCommentId", c.str("parentCommentId"));
                // A reply stands under the first-level comment it answers, or under the one its parent reply stands under.
                for (JsonObject x : reviewComments.getOrDefault(review.get("reviewId").getAsString(), Collections.emptyList()))
                    if (x.get("commentId").getAsString().equals(c.str("parentCommentId"))) comment.add("rootCommentId", x.has("rootCommentId") ? x.get("rootCommentId") : x.get("commentId"));
                comment.addProperty("uid", u.uid);
                reviewComments.computeIfAbsent(review.get("reviewId").getAsString(), k -> new ArrayList<>()).add(comment);
                review.addProperty("commentCount", review.get("commentCount").getAsInt() + 1);
                User author = usersByUid.get(review.get("uid").getAsString());
                if (author != null && author != u) {
                    JsonObject m = socialMessage(u, review, content, "commentDate");
                    m.addProperty("commentId", comment.get("commentId").getAsLong());
                    author.commentMessages.add(m);
                }
                JsonObject o = new JsonObject();
                o.add("comment", commentFor(comment, u));
                return o;
            }
        });
        routes.put("/cloud/game-review/like", c -> {
            User u = c.needUser();
            synchronized (this) {
                JsonObject review = reviewById(String.valueOf(c.num("reviewId", 0)));
                Map<String, Integer> votes = reviewVotes.computeIfAbsent(review.get("reviewId").getAsString(), k -> new HashMap<>());
                int type = (int) c.num("likeType", 1);
                Integer before = votes.get(u.uid);
                if (before != null && before == type) votes.remove(u.uid);
                else votes.put(u.uid, type);
                int helpful = 0, not = 0;
                for (int v : votes.values()) if (v == 1) helpful++; else not++;
                review.addProperty("helpfulCount", helpful);
                review.addProperty("notHelpfulCount", not);
                User author = usersByUid.get(review.get("uid").getAsString());
                if (author != null && author != u && votes.get(u.uid) != null && votes.get(u.uid) == 1) {
                    author.voteMessages.add(socialMessage(u, review, null, "voteDate"));
                }
                JsonObject o = new JsonObject();
                o.addProperty("helpfulCount", helpful);
                o.addProperty("notHelpfulCount", not);
                o.addProperty("likeStatus", votes.containsKey(u.uid) ? votes.get(u.uid) : -1);
                return o;
            }
        });
        routes.put("/cloud/user/message/getFollowerInfoList", c -> {
            User u = c.needUser();
            synchronized (this) {
                List<User> list = followersOf(u);
                Collections.reverse(list);
                return friendPage(list, u, c.num("pageNumber", 1), c.num("pageSize", 20));
            }
        });
        routes.put("/cloud/user/message/getVoteList", c -> messagePage(c.needUser().voteMessages, c));
        routes.put("/cloud/user/message/getGameReviewCommentList", c -> messagePage(c.needUser().commentMessages, c));
        routes.put("/cloud/mc/message/add", c -> {
            String content = c.str("content");
            JsonArray games = c.obj().getAsJsonArray("gameInfoList");
            boolean noContent = content == null || content.trim().isEmpty();
            if (noContent && (games == null || games.size() == 0)) throw new ApiError(CODE_BAD_REQUEST, "反馈内容不能为空");
            JsonObject fb = c.obj().deepCopy();
            if (noContent) { // a game-update feedback: the games picked are its content
                List<String> names = new ArrayList<>();
                for (JsonElement g : games) names.add(g.getAsJsonObject().get("gameName").getAsString());
                fb.addProperty("content", String.join("、", names));
            }
            long id = ids.incrementAndGet();
            fb.addProperty("id", id);
            fb.addProperty("uid", c.user == null ? "" : c.user.uid);
            fb.addProperty("createTs", System.currentTimeMillis());
            synchronized (this) {
                feedback.add(fb);
            }
            return new JsonPrimitive(id);
        });

        // Orders: created TO_BE_PAID (the app's unpaid status, which it keeps polling); only a
        // test's own setOrderPaid marks one SUCCESS.
        Handler createOrder = c -> {
            User u = c.needUser();
            String orderId = "O" + ids.incrementAndGet();
            JsonObject ord = new JsonObject();
            ord.addProperty("orderId", orderId);
            ord.addProperty("uid", u.uid);
            ord.addProperty("assetProductId", c.num("assetProductId", 0));
            ord.addProperty("payType", c.str("payType"));
            ord.addProperty("orderStatus", "TO_BE_PAID");
            ord.addProperty("orderTime", java.time.Instant.now().toString());
            JsonObject product = products.get(c.num("assetProductId", 0));
            ord.addProperty("price", product == null ? 0 : product.get("price").getAsLong());
            ord.addProperty("goodsContent", product == null ? "" : product.get("title").getAsString());
            ord.addProperty("goodsType", product == null ? "" : product.get("type").getAsString());
            return placeOrder(ord);
        };
        routes.put("/cloud/order/createApp", createOrder);
        routes.put("/cloud/order/createQr", createOrder);
        routes.put("/cloud/order/createApp/subscription", createOrder);
        routes.put("/cloud/order/createQr/subscription", createOrder);
        routes.put("/cloud/order/query", c -> {
            c.needUser();
            JsonObject ord;
            synchronized (this) {
                ord = order(c.str("orderId"));
            }
            if (ord == null) throw new ApiError(CODE_BAD_REQUEST, "订单不存在");
            JsonObject o = new JsonObject();
            o.addProperty("orderStatus", ord.get("orderStatus").getAsString());
            o.addProperty("payTips", "SUCCESS".equals(ord.get("orderStatus").getAsString()) ? "支付成功" : "订单未支付");
            o.addProperty("launchable", false);
            o.addProperty("code", 0);
            o.addProperty("msg", "");
            return o;
        });
        // The pay catalogue.
        routes.put("/cloud/asset/list/v3", c -> {
            JsonObject o = new JsonObject();
            o.add("standardData", productsOf("COIN"));
            o.add("limitedOfferData", new JsonArray());
            o.addProperty("showMemberPromotionPopup", 0);
            return o;
        });
        routes.put("/cloud/asset/list", c -> {
            JsonArray data = productsOf("COIN");
            JsonObject o = emptyPage(1, data.size());
            o.add("data", data);
            o.addProperty("total", data.size());
            return o;
        });
        routes.put("/cloud/asset/list/card", c -> cardList(c.num("productType", 8) == 9 ? "UNLIMITED_CARD" : "DURATION_CARD"));
        routes.put("/cloud/asset/list/card/webuff", c -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : productsOf("WEBUFF")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject card = new JsonObject();
                for (String k : new String[]{"id", "title", "price", "originalPrice"}) card.add(k, p.get(k));
                card.addProperty("width", 0);
                card.addProperty("periodicPay", false);
                card.addProperty("isSelect", false);
                cards.add(card);
            }
            JsonObject o = new JsonObject();
            o.add("cards", cards);
            o.addProperty("code", 0);
            o.addProperty("msg", "");
            return o;
        });
        routes.put("/cloud/asset/list/card/webuff/v2", c -> {
            JsonObject group = new JsonObject();
            group.addProperty("id", 1);
            group.addProperty("name", "标准加速");
            group.addProperty("promptPrice", 900);
            JsonArray text = new JsonArray();
            text.add("降低游戏延迟");
            group.add("text", text);
            group.addProperty("isSelect", false);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject time = new JsonObject();
            time.addProperty("name", "7天");
            time.addProperty("duration", 7);
            time.addProperty("isSelect", false);
            JsonArray times = new JsonArray();
            times.add(time);
            JsonObject o = new JsonObject();
            o.add("groupList", groups);
            o.add("timeList", times);
            return o;
        });
        routes.put("/cloud/subscription/list", c -> {
            User u = c.needUser();
            synchronized (this) {
                return pageOf(subscriptions.getOrDefault(u.uid, Collections.emptyList()), c.num("pageNumber", 1), c.num("pageSize", 10));
            }
        });
        routes.put("/cloud/goods/listOrders", c -> {
            User u = c.needUser();
            synchronized (this) {
                return pageOf(goodsOrders.get(u.uid), c.num("pageNumber", 1), c.num("pageSize", 20));
            }
        });
        routes.put("/cloud/order/list/free", c -> {
            c.needUser();
            return emptyPage(c.num("pageNumber", 1), c.num("pageSize", 20));
        });
        // The app asks this before opening a payment (its underage pay limit, amount in fen): by the age of
        // the ID card the user was verified with, under 8 may not pay, under 16 pay at most 50 yuan at once,
        // under 18 at most 100 yuan; the order stays unpaid.
        routes.put("/cloud/user/assetCanPay", c -> {
            User u = c.needUser();
            int age = u.idCardBirth == null ? 18 : ageOf(u);
            long limit = age < 8 ? 0 : age < 16 ? 5000 : age < 18 ? 10000 : Long.MAX_VALUE;
            if (c.num("amount", 0) > limit) throw new ApiError(CODE_BAD_REQUEST, "根据防沉迷规定，未成年人单次充值金额超出限制");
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
                    d.addProperty("price", ord.get("price").getAsLong());
                    d.add("orderTime", ord.get("orderTime"));
                    d.add("goodsType", ord.get("goodsType"));
                    d.add("goodsContent", ord.get("goodsContent"));
                    data.add(d);
                }
            }
            JsonObject o = emptyPage(c.num("pageNumber", 1), c.num("pageSize", 20));
            o.add("data", data);
            o.addProperty("total", data.size());
            return o;
        });
        routes.put("/cloud/user/consume/history/v2", c -> {
            User u = c.needUser();
            synchronized (this) {
                return pageOf(consumptions.get(u.uid), c.num("pageNumber", 1), c.num("pageSize", 20));
            }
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
        routes.put("/cloud/agreement/confirm", c -> {
            User u = c.needUser();
            synchronized (this) {
                agreementConfirmed.put(u.uid, (int) Math.min(c.num("privacyVersionId", 0), c.num("userVersionId", 0)));
            }
            return new JsonPrimitive(true);
        });
        routes.put("/cloud/user/getExpirePopUpCoinNums", c -> JsonNull.INSTANCE);
        routes.put("/cloud/sameScreenRoom/getJoinerToBePlayInfo", c -> {
            User u = c.needUser();
            synchronized (this) {
                Room r = roomOf(u);
                if (r == null || r.owner == u || r.pinCode == null) return JsonNull.INSTANCE;
                JsonObject o = new JsonObject();
                o.addProperty("pinCode", r.pinCode);
                o.addProperty("pkg", "game." + r.computerId);
                o.addProperty("computerId", r.computerId);
                o.addProperty("roomId", r.id);
                return o;
            }
        });
        routes.put("/cloud/member/group/list", c -> {
            JsonObject o = new JsonObject();
            JsonArray groups = new JsonArray();
            JsonElement egg;
            synchronized (this) {
                egg = configs.get("goldenEggConfig");
            }
            // The in-game egg's page, while the egg campaign is configured open.
            if ("PLAY_ING_GOLDEN_EGG".equals(c.str("scene")) && egg != null && egg.getAsJsonObject().get("openStatus").getAsBoolean()) {
                JsonObject g = new JsonObject();
                g.addProperty("id", 2);
                g.addProperty("name", "游戏彩蛋");
                g.addProperty("groupUrl", baseUrl() + "/h5/goldenEgg");
                groups.add(g);
            }
            if ("BUY_COIN".equals(c.str("scene"))) {
                JsonObject g = new JsonObject();
                g.addProperty("id", 1);
                g.addProperty("name", "精英会员");
                g.addProperty("membershipLevel", "ELITE");
                g.addProperty("membershipLevelName", "精英会员");
                g.add("coinList", productsOf("MEMBER"));
                groups.add(g);
            }
            o.add("memberGroupList", groups);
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
        routes.put("/cloud/user/coin", c -> {
            User u = c.needUser();
            JsonObject coin = new JsonObject();
            coin.addProperty("remainCoin", u.coinBalance);
            coin.addProperty("coin", u.coinBalance);
            coin.addProperty("totalCoin", u.coinBalance);
            coin.addProperty("remainPlayTime", u.timeBalance * 1000);
            coin.addProperty("freeTime", 0);
            coin.addProperty("cardTime", 0);
            coin.addProperty("noPurchaseAndSwitchOpen", 1);
            return coin;
        });
        // The session the user plays, as the main screen's running-computer bar lists it: a game, or a
        // computer for hire (the computer tab's list, ids from 2000) of the type the app reads as a computer.
        routes.put("/cloud/user/runningComputerList", c -> {
            JsonArray a = new JsonArray();
            synchronized (this) {
                User u = c.user;
                if (u == null || u.playingCid == null) return a;
                JsonObject game = null;
                for (JsonObject g : games) if (g.get("computerId").getAsLong() == u.playingComputerId) game = g;
                if (game == null && u.playingComputerId < 2000) return a;
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(u.playingComputerId));
                o.addProperty("type", game == null ? "COMPUTER" : "GAME");
                o.addProperty("cid", u.playingCid);
                o.addProperty("name", game == null ? "云电脑 " + u.playingComputerId : game.get("gameName").getAsString());
                o.addProperty("status", "resumed");
                a.add(o);
            }
            return a;
        });
        routes.put("/cloud/user/userInfoToCustomer/v2", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("uid", c.user == null ? "" : c.user.uid);
            o.addProperty("clientType", "android");
            o.addProperty("domainUrl", baseUrl() + "/h5/customer");
            return o;
        });
        routes.put("/cloud/user/message/getHomeInfo", c -> {
            User u = c.needUser();
            int followers;
            synchronized (this) {
                followers = followersOf(u).size();
            }
            JsonObject o = new JsonObject();
            o.addProperty("countVote", 0);
            o.addProperty("countFollower", followers);
            o.addProperty("countReviewComment", 0);
            o.addProperty("unreadTencentImMsgCount", 0);
            synchronized (this) {
                List<JsonObject> mine = noticesOf(u);
                if (!mine.isEmpty()) {
                    JsonObject last = mine.get(mine.size() - 1);
                    JsonObject official = new JsonObject();
                    official.addProperty("count", mine.stream().filter(n -> !n.get("isRead").getAsBoolean()).count());
                    official.addProperty("lastDesc", last.get("title").getAsString());
                    official.addProperty("lastDate", last.get("createTime").getAsString());
                    o.add("officialMessage", official);
                }
            }
            return o;
        });
        routes.put("/cloud/user/social/getUserRelation", c -> {
            User u = c.needUser();
            JsonObject o = new JsonObject();
            synchronized (this) {
                User other = c.named();
                if (other == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                o.addProperty("isFollowing", u.following.contains(other.uid) ? 1 : 0);
                o.addProperty("isFollowed", other.following.contains(u.uid) ? 1 : 0);
                o.addProperty("isFreeze", other.frozen ? 1 : 0);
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
                User owner = uid == null || uid.isEmpty() ? viewer : c.named();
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
                User owner = uid == null || uid.isEmpty() ? viewer : c.named();
                if (owner == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                return friendPage(followersOf(owner), viewer, c.num("pageNumber", 1), c.num("pageSize", 20));
            }
        });
        routes.put("/cloud/user/social/heartbeat", c -> {
            User u = c.needUser();
            JsonObject o = new JsonObject();
            synchronized (this) {
                if (u.chatBanEndTime > System.currentTimeMillis() / 1000) o.addProperty("banEndTime", u.chatBanEndTime);
                else o.add("banEndTime", JsonNull.INSTANCE);
            }
            return o;
        });
        routes.put("/cloud/user/social/getMutualFollowingList", c -> {
            User u = c.needUser();
            synchronized (this) {
                List<User> list = new ArrayList<>();
                for (String f : u.following) {
                    User other = usersByUid.get(f);
                    if (other != null && other.following.contains(u.uid)) list.add(other);
                }
                return friendPage(list, u, c.num("pageNumber", 1), c.num("pageSize", 20));
            }
        });
        // 0: free to chat; 1: one text message until the peer replies (the peer neither follows nor wrote to me);
        // 2: the peer takes no messages.
        routes.put("/cloud/user/social/checkCanChat", c -> {
            User u = c.needUser();
            synchronized (this) {
                User peer = c.named();
                if (peer == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                if (peer.chatClosed) return new JsonPrimitive(2);
                if (peer.following.contains(u.uid) || peer.chatted.contains(u.uid)) return new JsonPrimitive(0);
                return new JsonPrimitive(1);
            }
        });
        routes.put("/cloud/user/social/markChat", c -> {
            User u = c.needUser();
            synchronized (this) {
                User peer = c.named();
                if (peer == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                u.chatted.add(peer.uid);
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/user/social/getUserOnline", c -> {
            c.needUser();
            JsonObject o = new JsonObject();
            synchronized (this) {
                User peer = c.named();
                o.addProperty("isOnline", peer != null && peer.token != null ? 1 : 0);
            }
            return o;
        });
        routes.put("/cloud/tencent/im/getSig", c -> {
            User u = c.needUser();
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("userSig", imUserSig(u.uid));
            o.addProperty("sdkAppId", String.valueOf(IM_SDK_APP_ID));
            o.addProperty("clientSecretKey", "");
            return o;
        });
        routes.put("/cloud/user/profile/getEditLimitInfo", c -> {
            User u = c.needUser();
            JsonObject o = new JsonObject();
            synchronized (this) {
                for (String[] f : PROFILE_EDIT_FIELDS) {
                    JsonObject item = new JsonObject();
                    item.addProperty("limitTimes", PROFILE_EDITS_PER_MONTH);
                    item.addProperty("times", u.profileEdits.getOrDefault(java.time.YearMonth.now() + " " + f[1], 0));
                    o.add(f[1], item);
                }
            }
            return o;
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
                    item.add("createTs", fb.get("createTs"));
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
            boolean cancel = c.path.matches(".*/\\d+"); // the cancel path ends in the reservation's id
            long id = cancel ? Long.parseLong(c.path.substring(c.path.lastIndexOf('/') + 1)) : c.num("id", 0);
            boolean done; // reserved, or cancelled
            synchronized (this) {
                done = cancel ? reservations.remove(id) : reservations.add(id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", done);
            o.addProperty("reservationId", id);
            o.addProperty("message", cancel ? (done ? "已取消预约" : "未预约") : done ? "预约成功" : "已预约");
            o.add("reservedGames", new JsonArray());
            return o;
        });
        routes.put("/cloud/game-calendar/reserve/{id}", routes.get("/cloud/game-calendar/reserve"));
        routes.put("/cloud/user/login/result", c -> {
            // Scan-code login is never confirmed by the stand-in: the answer stays "waiting".
            JsonObject o = new JsonObject();
            o.addProperty("loginResult", 0);
            return o;
        });
        routes.put("/cloud/exCode/exchange", c -> {
            User u = c.needUser();
            synchronized (this) {
                Long coins = exchangeCodes.remove(c.str("exCode"));
                if (coins == null) throw new ApiError(CODE_BAD_REQUEST, "兑换码无效");
                u.coinBalance += coins;
                JsonObject o = new JsonObject();
                o.addProperty("coinNum", coins);
                o.addProperty("title", "兑换成功");
                o.addProperty("tipDesc", coins + "金币已到账");
                return o;
            }
        });
        routes.put("/cloud/gray/check", c -> new JsonPrimitive(gray));
        routes.put("/cloud/order/member/create", createOrder);
        routes.put("/cloud/config/get", c -> {
            synchronized (this) {
                JsonElement v = configs.get(c.str("label"));
                return v == null ? JsonNull.INSTANCE : v.deepCopy();
            }
        });
        // Same-screen games: every game of the list, four seats; real name: a room needs a verified user.
        routes.put("/cloud/computer/listSameScreen", c -> {
            JsonArray a = new JsonArray();
            synchronized (this) {
                for (JsonObject g : games) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", g.get("computerId").getAsInt());
                    o.addProperty("title", g.get("gameName").getAsString());
                    o.addProperty("playerNum", 0);
                    o.addProperty("minPlayerNum", 2);
                    o.addProperty("maxPlayerNum", ROOM_SEATS);
                    o.addProperty("pkg", "");
                    JsonObject art = new JsonObject();
                    for (String f : new String[]{"cloud_game_icon", "cloud_game_cover", "cloud_game_13icon"}) art.addProperty(f, "");
                    o.add("resourceMap", art);
                    a.add(o);
                }
            }
            return a;
        });
        routes.put("/cloud/user/getRealNameInfo", c -> {
            User u = c.needUser();
            JsonObject o = new JsonObject();
            synchronized (this) {
                boolean named = u.realName != null;
                o.addProperty("realNamed", named);
                o.addProperty("paid", false);
                o.addProperty("alert", !named);
                o.addProperty("canDoNext", named);
                o.addProperty("halfRealNameSwitchOpened", false);
                o.addProperty("realNameSwitchOpened", true);
                o.addProperty("underage", false);
            }
            return o;
        });
        routes.put("/cloud/sameScreenRoom/create", c -> {
            User u = c.needUser();
            String name = c.str("name");
            if (name == null || name.trim().isEmpty()) throw new ApiError(CODE_BAD_REQUEST, "房间名不能为空");
            synchronized (this) {
                if (roomOf(u) != null) throw new ApiError(CODE_BAD_REQUEST, "已在房间中");
                Room r = new Room(ids.incrementAndGet(), u, name, c.str("password"), c.num("computerId", 0), c.str("resolution"));
                rooms.put(r.id, r);
                tellWorld("CREATE", r);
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
                tell(roomEvent(JOIN_ROOM, r, u, u), members(r), u);
                tellWorld("JOIN", r);
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/sameScreenRoom/leave", c -> {
            User u = c.needUser();
            synchronized (this) {
                Room r = rooms.get(c.num("roomId", 0));
                if (r != null && r.players.contains(u)) dropPlayer(r, u, roomEvent(LEAVE_ROOM, r, u, u), members(r), "LEAVE");
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/sameScreenRoom/destroy", c -> {
            User u = c.needUser();
            synchronized (this) {
                Room r = rooms.get(c.num("roomId", 0));
                if (r == null) throw new ApiError(CODE_BAD_REQUEST, "房间不存在");
                if (r.owner != u) throw new ApiError(CODE_BAD_REQUEST, "仅房主可解散");
                tell(roomEvent(DESTROY_ROOM, r, u, u), r.players, null);
                r.status = 2;
                tellWorld("DESTROY", r);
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
                for (User p : new ArrayList<>(r.players)) {
                    if (p.userId == target) dropPlayer(r, p, roomEvent(REMOVE_FROM_ROOM, r, p, u), r.players, "REMOVE_OTHERS");
                }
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
                    o.addProperty("province", ""); // the player's location: none known here
                    o.addProperty("status", r.status);
                    o.addProperty("resolution", r.resolution);
                    o.addProperty("computerId", r.computerId);
                    o.addProperty("computerTitle", "");
                    o.addProperty("isPrivate", !r.password.isEmpty());
                    o.addProperty("isFull", r.players.size() + 1 >= ROOM_SEATS);
                    o.addProperty("computerStatus", 1); // 1: the game is on the shelf (0 maintenance, 2 removed)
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
                    long typeTag = c.num("gameType", -1);
                    if (typeTag >= 0 && !GAME_TYPES.get((int) typeTag).equals(g.get("gameType").getAsString())) continue;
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
        // Pay-area endpoints.
        // Coins the user holds (a test's setBalance); buying game goods spends them, refused when short
        // with one of the codes the goods dialog shows its pay-failed layout for.
        routes.put("/cloud/goods/getPaidCoinNum", c -> new JsonPrimitive(c.needUser().coinBalance));
        routes.put("/cloud/goods/buy", c -> {
            User u = c.needUser();
            long coinNum = c.num("coinNum", 0);
            synchronized (this) {
                if (coinNum <= 0 || u.coinBalance < coinNum) throw new ApiError(400041004, "金币不足");
                u.coinBalance -= coinNum;
                addGoodsOrder(u.phone, "", c.str("goodsName"), coinNum);
                JsonObject o = goodsOrders.get(u.uid).get(0);
                o.addProperty("appOrderId", c.str("appOrderId"));
                o.addProperty("goodsId", c.str("goodsId"));
                o.addProperty("goodsDesc", c.str("goodsDesc"));
                return new JsonPrimitive(o.get("goodsOrderId").getAsString());
            }
        });
        routes.put("/cloud/order/shop/createApp", createOrder);
        routes.put("/cloud/order/shop/createQr", createOrder);
        routes.put("/cloud/order/cardTips", c -> new JsonPrimitive(c.num("cardType", 8) == 9 ? "有效期内不限时长畅玩" : "按小时计费，30天内有效"));
        routes.put("/cloud/coin/rule", c -> {
            JsonObject show = new JsonObject();
            show.addProperty("ruleCode", "MINUTE");
            show.addProperty("ruleText", "金币/分钟");
            JsonObject rule = new JsonObject();
            rule.addProperty("id", 1);
            rule.addProperty("cloudComputerId", c.num("computeId", 0));
            rule.addProperty("cloudComputerDescription", "");
            rule.addProperty("description", "全天");
            rule.addProperty("start", 0);
            rule.addProperty("end", 24);
            rule.addProperty("num", 1);
            rule.addProperty("originalNum", 1);
            JsonArray rules = new JsonArray();
            rules.add(rule);
            JsonObject o = new JsonObject();
            o.add("showRule", show);
            o.add("ruleRespList", rules);
            return o;
        });
        // Member benefit cards: a member's card ends with the membership; others see none.
        routes.put("/cloud/member/benefit/cardList", c -> {
            JsonArray a = new JsonArray();
            if (c.user != null && c.user.member) {
                JsonObject card = new JsonObject();
                card.addProperty("type", 1);
                card.addProperty("cardType", "MEMBER");
                card.addProperty("name", "会员高峰免排队");
                card.addProperty("description", "会员期内高峰免排队");
                card.addProperty("buttonType", 0);
                card.addProperty("expireTime", "");
                a.add(card);
            }
            return a;
        });
        // Time cards: one group per card type of the catalogue, labelled as /cloud/label/list names them.
        String[][] cardGroups = {{"DURATION_CARD", "时长卡"}, {"UNLIMITED_CARD", "畅玩卡"}};
        routes.put("/cloud/label/list", c -> {
            JsonArray a = new JsonArray();
            for (String[] g : cardGroups) {
                JsonObject l = new JsonObject();
                l.addProperty("value", g[0]);
                l.addProperty("name", g[1]);
                a.add(l);
            }
            return a;
        });
        routes.put("/cloud/card/group/list", c -> {
            JsonArray groups = new JsonArray();
            for (int i = 0; i < cardGroups.length; i++) {
                JsonArray cards = new JsonArray();
                for (JsonElement e : productsOf(cardGroups[i][0])) {
                    JsonObject p = e.getAsJsonObject();
                    p.addProperty("expireSeconds", p.get("expireDays").getAsLong() * 86400);
                    p.addProperty("ecExpireSeconds", p.get("ecExpireDays").getAsLong() * 86400);
                    JsonObject fee = new JsonObject();
                    fee.add("product", p);
                    fee.add("productExtDataList", new JsonArray());
                    fee.addProperty("isSelect", false);
                    cards.add(fee);
                }
                JsonObject g = new JsonObject();
                g.addProperty("id", i + 1);
                g.addProperty("name", cardGroups[i][1]);
                g.addProperty("pageId", cardGroups[i][0]);
                g.addProperty("description", "");
                g.add("cardList", cards);
                g.add("cardGroupExtDataList", new JsonArray());
                g.addProperty("isSelect", false);
                groups.add(g);
            }
            JsonObject o = new JsonObject();
            o.add("cardPackageList", groups);
            return o;
        });
        // Booster price: the catalogue's booster card of the asked duration (days).
        routes.put("/cloud/webuff/queryPrice", c -> {
            long duration = c.num("duration", 7);
            for (JsonElement e : productsOf("WEBUFF")) {
                JsonObject p = e.getAsJsonObject();
                if (Long.parseLong(p.get("value").getAsString()) != duration) continue;
                JsonObject o = new JsonObject();
                o.add("productId", p.get("id"));
                o.add("price", p.get("price"));
                o.add("originalPrice", p.get("originalPrice"));
                o.addProperty("duration", duration);
                o.add("productName", p.get("title"));
                o.add("groupIds", c.obj().has("groupIds") ? c.obj().get("groupIds") : new JsonArray());
                o.addProperty("isSelect", false);
                return o;
            }
            throw new ApiError(CODE_BAD_REQUEST, "暂无该时长的加速卡");
        });
        // Purchase notes: a config a test put under the label, else the stand-in's plain notes.
        routes.put("/cloud/config/richGet", c -> {
            synchronized (this) {
                JsonElement v = configs.get(c.str("label"));
                if (v != null) return v.deepCopy();
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"coin", "myBuff", "cloudDisk", "timeCard"}) {
                JsonObject d = new JsonObject();
                d.addProperty("title", "购买须知");
                d.addProperty("content", "<p>虚拟商品购买后不支持退款</p>");
                o.add(k, d);
            }
            return o;
        });
        // Subscriptions: a user has none unless a test's own addSubscription made one; closing
        // stops its renewal at once, restoring only opens a sign order (it renews once signed).
        Handler subClose = c -> {
            JsonObject s = subscriptionOf(c.needUser(), c.num("subscriptionId", 0));
            synchronized (this) {
                s.addProperty("autoRenewStatus", "CLOSED");
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", "SUCCESS");
            o.add("memberLevelName", s.get("memberLevelName"));
            o.add("payType", s.get("payType"));
            o.add("benefitExpireTime", s.get("benefitExpireTime"));
            return o;
        };
        routes.put("/cloud/subscription/close", subClose);
        routes.put("/cloud/subscription/close/retry", subClose);
        routes.put("/cloud/subscription/close/result", c -> {
            JsonObject s = subscriptionOf(c.needUser(), c.num("subscriptionId", 0));
            boolean closed = "CLOSED".equals(s.get("autoRenewStatus").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("result", closed ? "SUCCESS" : "PROCESSING");
            o.add("memberLevelName", s.get("memberLevelName"));
            o.add("payType", s.get("payType"));
            o.add("benefitExpireTime", s.get("benefitExpireTime"));
            return o;
        });
        routes.put("/cloud/subscription/detail", c -> subscriptionOf(c.needUser(), c.num("subscriptionId", 0)).deepCopy());
        routes.put("/cloud/subscription/restore", c -> {
            subscriptionOf(c.needUser(), c.num("subscriptionId", 0));
            JsonObject o = new JsonObject();
            o.addProperty("signOrderNumber", "S" + ids.incrementAndGet());
            o.addProperty("qrUrl", "");
            o.addProperty("token", "");
            o.addProperty("qrCode", "");
            o.addProperty("openPaySign", false);
            return o;
        });
        routes.put("/cloud/subscription/restore/result", c -> {
            JsonObject s = subscriptionOf(c.needUser(), c.num("subscriptionId", 0));
            JsonObject o = new JsonObject();
            o.addProperty("result", "PROCESSING");
            o.add("memberLevelName", s.get("memberLevelName"));
            o.add("payType", s.get("payType"));
            o.add("nextBillingTime", s.get("nextBillingTime"));
            o.addProperty("payTips", "签约未完成");
            return o;
        });
        // Library-area endpoints.
        routes.put("/cloud/ranking/content/recommend/exclude/v3", c -> {
            Set<Long> exclude = new java.util.HashSet<>();
            JsonArray ex = c.obj().getAsJsonArray("excludeIds");
            for (JsonElement e : ex == null ? new JsonArray() : ex) if (!e.isJsonNull()) exclude.add(e.getAsLong());
            int rankingId = (int) c.num("rankingId", 0), size = (int) Math.max(1, c.num("dataSize", 20));
            String code = c.str("code") == null ? "" : c.str("code");
            JsonArray out = new JsonArray();
            synchronized (this) {
                for (int i = 0; i < games.size() && out.size() < size; i++) {
                    JsonObject g = games.get(i);
                    if (exclude.contains(g.get("gameId").getAsLong())) continue;
                    out.add(logicItem(g, rankingId, code, i));
                }
            }
            return out;
        });
        // The feedback screen's games: those of the user's recorded play sessions, most played first (a hired computer is no game).
        routes.put("/cloud/game/basic/played/top/list", c -> {
            User u = c.needUser();
            Map<Long, Double> minutes = new LinkedHashMap<>();
            synchronized (this) {
                for (JsonObject s : consumptions.getOrDefault(u.uid, Collections.emptyList())) {
                    long id = s.get("computerId").getAsLong();
                    if (gameById(id) != null) minutes.merge(id, s.get("playMinutes").getAsDouble(), Double::sum);
                }
            }
            List<Long> top = new ArrayList<>(minutes.keySet());
            top.sort((a, b) -> Double.compare(minutes.get(b), minutes.get(a)));
            JsonArray out = new JsonArray();
            for (long id : top.subList(0, Math.min(10, top.size()))) {
                String name = gameById(id).get("gameName").getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("gameId", id);
                o.addProperty("gameName", name);
                o.addProperty("isSelect", false);
                o.addProperty("gameIcon", "");
                o.addProperty("logicGameName", name);
                out.add(o);
            }
            return out;
        });
        // Boss fights: the boards are the games (board id as getBoardByLogicGameId), the bosses those
        // of queryConfigList; report "start"/"stop" opens and closes a fight on a session cid.
        Map<String, JsonObject> bossFights = new HashMap<>();
        Handler bossTime = c -> {
            long bossId = c.num("bossId", 0), gameId = c.num("logicGameId", 0);
            JsonObject q = new JsonObject();
            q.addProperty("logicGameId", gameId);
            q.addProperty("groupId", bossId / 10);
            JsonObject list = routes.get("/cloud/bossfight/noLogin/queryConfigList").handle(new Call(c.path, c.exchange, q, c.user)).getAsJsonObject();
            JsonObject config = null;
            for (JsonElement e : list.getAsJsonArray("configs")) if (e.getAsJsonObject().get("id").getAsLong() == bossId) config = e.getAsJsonObject();
            if (config == null) throw new ApiError(CODE_NOT_FOUND, "首领不存在");
            int duration = config.get("duration").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", bossId);
            o.addProperty("duration", duration);
            o.addProperty("leftDuration", duration);
            if (c.str("cid") != null) {
                long start = c.num("startTime", System.currentTimeMillis());
                o.addProperty("cid", c.num("cid", 0));
                o.addProperty("startTime", start);
                o.addProperty("leftDuration", Math.max(0, duration - (System.currentTimeMillis() - start) / 1000));
            }
            o.add("board", list.get("board"));
            o.add("gameBossFightConfig", config);
            o.add("tips", list.get("tips"));
            return o;
        };
        routes.put("/cloud/bossfight/board/list", c -> {
            JsonArray data = new JsonArray();
            synchronized (this) {
                for (JsonObject g : games) {
                    long gameId = g.get("gameId").getAsLong();
                    JsonObject o = new JsonObject();
                    o.addProperty("id", 700 + gameId % 100);
                    o.addProperty("logicGameId", gameId);
                    o.addProperty("gameName", g.get("gameName").getAsString());
                    o.addProperty("desc", g.get("gameDescription").getAsString());
                    o.addProperty("gameLogicIcon", "");
                    o.addProperty("gameCoverImage", "");
                    o.addProperty("levels", 4);
                    o.addProperty("levelText", "4个首领");
                    o.addProperty("status", true);
                    o.addProperty("itemTypes", 1);
                    data.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("ads", new JsonArray());
            o.add("data", data);
            o.addProperty("tips", "限时内击败首领即为挑战成功");
            return o;
        });
        routes.put("/cloud/bossfight/noLogin/queryBoardList", c -> {
            List<JsonObject> boards = new ArrayList<>();
            synchronized (this) {
                for (JsonObject g : games) {
                    long gameId = g.get("gameId").getAsLong();
                    JsonObject b = new JsonObject();
                    b.addProperty("id", 700 + gameId % 100);
                    b.addProperty("logicGameId", gameId);
                    b.addProperty("gameName", g.get("gameName").getAsString());
                    b.addProperty("gameIcon", "");
                    b.addProperty("gameLabelUrl", "");
                    boards.add(b);
                }
            }
            return pageOf(boards, Math.max(1, c.num("pageNumber", 1)), Math.max(1, c.num("pageSize", 100)));
        });
        // A boss by id (shared by every game's list) is answered as the first game's.
        routes.put("/cloud/bossfight/query/info", c -> {
            JsonObject q = new JsonObject();
            q.addProperty("bossId", c.num("id", 0));
            synchronized (this) {
                q.addProperty("logicGameId", games.get(0).get("gameId").getAsLong());
            }
            return bossTime.handle(new Call(c.path, c.exchange, q, c.user));
        });
        routes.put("/cloud/bossfight/report", c -> {
            User u = c.needUser();
            String cid = c.str("cid"), action = c.str("action");
            synchronized (this) {
                if ("start".equals(action)) {
                    JsonObject game = games.get(0);
                    for (JsonObject g : games) if (cid != null && cid.equals(u.playingCid) && g.get("computerId").getAsLong() == u.playingComputerId) game = g;
                    JsonObject f = new JsonObject();
                    f.addProperty("bossId", c.num("id", 0));
                    f.addProperty("logicGameId", game.get("gameId").getAsLong());
                    f.addProperty("cid", cid);
                    f.addProperty("startTime", System.currentTimeMillis());
                    bossFights.put(cid, f);
                } else if ("stop".equals(action)) {
                    bossFights.remove(cid);
                }
            }
            return new JsonObject();
        });
        routes.put("/cloud/bossfight/query/starttime", c -> {
            JsonObject f;
            synchronized (this) {
                f = bossFights.get(c.str("cid"));
            }
            if (f == null) throw new ApiError(CODE_NOT_FOUND, "没有进行中的首领挑战");
            return bossTime.handle(new Call(c.path, c.exchange, f.deepCopy(), c.user));
        });
        // Cloud drive periods: prices only (discount in percent of the full price); nothing is granted.
        routes.put("/cloud/ceph/period/list", c -> {
            JsonArray out = new JsonArray();
            int[][] ps = {{30, 100}, {90, 90}, {180, 85}};
            for (int p = 0; p < ps.length; p++) {
                JsonObject po = new JsonObject();
                po.addProperty("id", p + 1);
                po.addProperty("period", ps[p][0]);
                po.addProperty("discount", ps[p][1]);
                po.addProperty("isSelect", false);
                out.add(po);
            }
            return out;
        });
        // Remaining endpoints the screens call.
        routes.put("/cloud/config/get/list/v1", c -> {
            JsonObject o = new JsonObject();
            synchronized (this) {
                JsonArray data = c.obj().getAsJsonArray("data");
                for (JsonElement e : data == null ? new JsonArray() : data) {
                    String label = e.getAsJsonObject().get("label").getAsString();
                    JsonElement v = configs.get(label);
                    if (v != null) o.add(label, v.deepCopy());
                }
            }
            return o;
        });
        routes.put("/cloud/user/login/getMaQrCode", c -> maQrCode(c.str("qrType")));
        routes.put("/cloud/messagecenter/list", c -> {
            User u = c.needUser();
            List<JsonObject> list = new ArrayList<>();
            synchronized (this) {
                for (JsonObject n : noticesOf(u)) {
                    if ((c.str("type") == null || c.str("type").equals(n.get("type").getAsString()))
                            && (c.str("isRead") == null || Boolean.parseBoolean(c.str("isRead")) == n.get("isRead").getAsBoolean())
                            && (!Boolean.parseBoolean(c.str("isMainpageShow")) || n.get("isMainpageShow").getAsBoolean())) list.add(n);
                }
            }
            return pageOf(list, Math.max(1, c.num("pageNum", 1)), Math.max(1, c.num("pageSize", 20)));
        });
        routes.put("/cloud/user/message/delOfficialMessage", c -> {
            User u = c.needUser();
            synchronized (this) {
                return new JsonPrimitive(notices.getOrDefault(u.uid, new ArrayList<>()).removeIf(n -> n.get("id").getAsLong() == c.num("id", 0)));
            }
        });
        routes.put("/cloud/messagecenter/read", c -> {
            User u = c.needUser();
            synchronized (this) {
                for (JsonObject n : notices.getOrDefault(u.uid, new ArrayList<>())) {
                    if (n.get("id").getAsLong() != c.num("messageId", 0) || n.get("isRead").getAsBoolean()) continue;
                    n.addProperty("isRead", true);
                    n.addProperty("readAt", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                }
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/user/message/delGameReviewComment", c -> {
            User u = c.needUser();
            synchronized (this) {
                return new JsonPrimitive(u.commentMessages.removeIf(m -> m.get("commentId").getAsLong() == c.num("commentId", 0)));
            }
        });
        routes.put("/cloud/user/message/delVote", c -> {
            // userId is the voter, or the user's own id when the message names none.
            User u = c.needUser();
            long voter = c.num("userId", 0);
            synchronized (this) {
                return new JsonPrimitive(u.voteMessages.removeIf(m -> m.get("reviewId").getAsLong() == c.num("reviewId", 0)
                        && (voter == u.userId || m.get("hmUserId").getAsLong() == voter)));
            }
        });
        // Reviews: a comment by id (null when gone), likes of comments, edits and deletions by their authors.
        java.util.function.BiFunction<Object, Object, JsonObject> commentOf = (reviewId, commentId) -> {
            for (JsonObject x : reviewComments.getOrDefault(String.valueOf(reviewId), Collections.emptyList())) {
                if (x.get("commentId").getAsString().equals(String.valueOf(commentId))) return x;
            }
            return null;
        };
        routes.put("/cloud/game-review/comment/like", c -> {
            User u = c.needUser();
            synchronized (this) {
                JsonObject cm = commentOf.apply(c.num("reviewId", 0), c.str("commentId"));
                if (cm == null) throw new ApiError(CODE_BAD_REQUEST, "评论不存在");
                Map<String, Integer> likes = reviewVotes.computeIfAbsent("c" + cm.get("commentId").getAsString(), k -> new HashMap<>());
                if (likes.remove(u.uid) == null) likes.put(u.uid, 1);
                cm.addProperty("likeCount", likes.size());
                JsonObject o = new JsonObject();
                o.addProperty("likeCount", likes.size());
                o.addProperty("isLiked", likes.containsKey(u.uid) ? 1 : 0);
                o.addProperty("success", 1);
                return o;
            }
        });
        routes.put("/cloud/game-review/comment/detail", c -> {
            synchronized (this) {
                JsonObject o = new JsonObject();
                o.add("review", reviewFor(reviewById(c.str("reviewId")), c.user));
                JsonObject cm = commentOf.apply(c.str("reviewId"), c.str("commentId"));
                if (cm == null) return o;
                o.add("comment", commentFor(cm, c.user));
                JsonElement pid = cm.get("parentCommentId");
                JsonObject parent = pid == null || pid.isJsonNull() ? null : commentOf.apply(c.str("reviewId"), pid.getAsString());
                if (parent != null) o.add("parentComment", commentFor(parent, c.user));
                return o;
            }
        });
        routes.put("/cloud/game-review/update", c -> {
            User u = c.needUser();
            String content = c.str("reviewContent");
            if (content == null || content.trim().isEmpty()) throw new ApiError(CODE_BAD_REQUEST, "评价内容不能为空");
            synchronized (this) {
                JsonObject review = reviewById(c.str("reviewId"));
                if (!u.uid.equals(review.get("uid").getAsString())) throw new ApiError(CODE_BAD_REQUEST, "只能修改自己的评价");
                review.addProperty("recommendation", c.num("recommendation", 0));
                review.addProperty("reviewContent", content);
                review.addProperty("reviewContentPreview", content.length() > 60 ? content.substring(0, 60) : content);
                JsonObject o = new JsonObject();
                o.add("review", reviewFor(review, u));
                return o;
            }
        });
        routes.put("/cloud/game-review/delete", c -> {
            // With a commentId it deletes that comment (its writer's), else the review (its author's).
            User u = c.needUser();
            boolean done;
            synchronized (this) {
                JsonObject review = reviewById(String.valueOf(c.num("reviewId", 0)));
                List<JsonObject> comments = reviewComments.getOrDefault(review.get("reviewId").getAsString(), new ArrayList<>());
                if (c.str("commentId") != null) {
                    JsonObject cm = commentOf.apply(c.num("reviewId", 0), c.str("commentId"));
                    done = cm != null && u.uid.equals(cm.get("uid").getAsString()) && cm.get("isDeleted").getAsInt() == 0;
                    // A comment with replies under it stays, marked deleted, so they keep their place; it goes with its last reply.
                    if (done && !repliesOf(comments, cm.get("commentId").getAsString()).isEmpty()) cm.addProperty("isDeleted", 1);
                    else if (done) comments.remove(cm);
                    JsonObject root = done && cm.has("rootCommentId") ? commentOf.apply(c.num("reviewId", 0), cm.get("rootCommentId").getAsString()) : null;
                    if (root != null && root.get("isDeleted").getAsInt() == 1 && repliesOf(comments, root.get("commentId").getAsString()).isEmpty()) comments.remove(root);
                    if (done) review.addProperty("commentCount", review.get("commentCount").getAsInt() - 1);
                } else {
                    done = u.uid.equals(review.get("uid").getAsString()) && reviews.remove(review);
                    if (done) reviewComments.remove(review.get("reviewId").getAsString());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", done ? 1 : 0);
            return o;
        });
        routes.put("/cloud/game-review/getGameReviewList", c -> {
            List<JsonObject> list = new ArrayList<>();
            synchronized (this) {
                User owner = c.named();
                for (JsonObject stored : reviews) {
                    if (owner == null || !owner.uid.equals(stored.get("uid").getAsString())) continue;
                    JsonObject r = reviewFor(stored, c.user);
                    JsonObject game = gameById(r.get("logicGameId").getAsLong());
                    r.addProperty("gameName", game == null ? "" : game.get("gameName").getAsString());
                    r.addProperty("gameIcon", "");
                    r.addProperty("recommendation", r.get("recommendation").getAsInt() == 1);
                    list.add(0, r);
                }
            }
            return pageOf(list, Math.max(1, c.num("pageNumber", 1)), Math.max(1, c.num("pageSize", 20)));
        });
        // Reports of content (reviews, comments, users), kept as sent in contentReports.
        routes.put("/cloud/content/report/config", c -> {
            JsonObject o = new JsonObject();
            synchronized (this) {
                o.add("reportReasons", gson.toJsonTree(reportReasons));
            }
            return o;
        });
        routes.put("/cloud/content/report", c -> {
            c.needUser();
            String reason = c.str("reportReason");
            if (reason == null || reason.trim().isEmpty()) throw new ApiError(CODE_BAD_REQUEST, "请选择举报原因");
            JsonObject report = c.obj().deepCopy();
            report.addProperty("reportId", ids.incrementAndGet());
            report.addProperty("uid", c.user.uid);
            synchronized (this) {
                contentReports.add(report);
            }
            JsonObject o = new JsonObject();
            o.add("reportId", report.get("reportId"));
            return o;
        });
        routes.put("/cloud/user/getRealNamedInfo", c -> {
            User u = c.needUser();
            synchronized (this) {
                if (u.realName == null || u.idCardBirth == null) throw new ApiError(CODE_BAD_REQUEST, "尚未实名认证");
                JsonObject o = new JsonObject();
                int age = ageOf(u);
                o.addProperty("age", age);
                if (age < 18) o.addProperty("underageMessage", "根据防沉迷规定，未成年人仅可在规定时段游戏");
                return o;
            }
        });
        // Game career: the games of the user's finished play sessions, per game, most recent first (a hired computer is no game).
        java.util.function.Function<String, List<JsonObject>> careerGames = uid -> {
            Map<Long, JsonObject> byGame = new LinkedHashMap<>();
            for (JsonObject s : consumptions.getOrDefault(uid, Collections.emptyList())) {
                long id = s.get("computerId").getAsLong();
                JsonObject game = gameById(id);
                if (game == null) continue;
                JsonObject g = byGame.computeIfAbsent(id, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("logicGameId", k);
                    n.addProperty("gameName", game.get("gameName").getAsString());
                    n.addProperty("gameIcon", "");
                    n.addProperty("lastGamePlayMinutes", s.get("playMinutes").getAsDouble());
                    n.addProperty("totalGamePlayMinutes", 0.0);
                    return n;
                });
                g.addProperty("totalGamePlayMinutes", g.get("totalGamePlayMinutes").getAsDouble() + s.get("playMinutes").getAsDouble());
            }
            double max = 0;
            for (JsonObject g : byGame.values()) max = Math.max(max, g.get("totalGamePlayMinutes").getAsDouble());
            for (JsonObject g : byGame.values()) g.addProperty("maxTotalGamePlayMinutes", max);
            return new ArrayList<>(byGame.values());
        };
        routes.put("/cloud/user/gameCareer/getInfo", c -> {
            synchronized (this) {
                User owner = c.named();
                if (owner == null) throw new ApiError(CODE_BAD_REQUEST, "用户不存在");
                List<JsonObject> list = careerGames.apply(owner.uid);
                double minutes = 0;
                for (JsonObject g : list) minutes += g.get("totalGamePlayMinutes").getAsDouble();
                JsonObject o = new JsonObject();
                o.addProperty("playTimeMinutes", minutes);
                o.addProperty("gameCount", list.size());
                int day = 0, all = 0;
                for (JsonObject s : consumptions.getOrDefault(owner.uid, Collections.emptyList())) {
                    int hour = java.time.Instant.parse(s.get("startTime").getAsString()).atZone(java.time.ZoneId.systemDefault()).getHour();
                    all++;
                    if (hour >= 6 && hour < 18) day++;
                }
                if (all > 0) o.addProperty("onlineType", day * 2 >= all ? "DAY" : "NIGHT");
                return o;
            }
        });
        routes.put("/cloud/user/gameCareer/getGameList", c -> {
            synchronized (this) {
                User owner = c.named();
                return pageOf(careerGames.apply(owner == null ? "" : owner.uid), Math.max(1, c.num("pageNumber", 1)), Math.max(1, c.num("pageSize", 20)));
            }
        });
        routes.put("/cloud/user/social/checkContactFriends", c -> {
            // The contacts' numbers that belong to users here, as friend entries.
            User u = c.needUser();
            JsonArray a = new JsonArray();
            synchronized (this) {
                for (JsonElement p : c.obj().getAsJsonArray("phones")) {
                    User f = usersByPhone.get(p.getAsString().replaceFirst("^\\+?86", ""));
                    if (f != null && f != u) a.add(friendInfo(f, u));
                }
            }
            return a;
        });
        // A group may add the user's mutual follows (the friends list of the chat screens).
        routes.put("/cloud/group/getAddableMemberList", c -> routes.get("/cloud/user/social/getMutualFollowingList").handle(c).getAsJsonObject().get("data"));
        // Promoters: the stand-in names none and knows no promotion code, so nothing is rewarded.
        routes.put("/cloud/promoter/isPromoter", c -> {
            c.needUser();
            JsonObject o = new JsonObject();
            o.addProperty("checked", false);
            return o;
        });
        routes.put("/cloud/promoter/activate", c -> {
            c.needUser();
            throw new ApiError(CODE_BAD_REQUEST, "推广码无效");
        });
        routes.put("/cloud/promoter/getReceiverRewardMinutes", c -> {
            c.needUser();
            JsonObject o = new JsonObject();
            o.addProperty("activeMinutes", 0);
            return o;
        });
        // Daily sign-in (open once a test turned it on): the days each user signed; a sign-in grants no coins.
        Map<String, Set<java.time.LocalDate>> signedDays = new HashMap<>();
        routes.put("/cloud/sign/continuous/details", c -> {
            User u = c.needUser();
            java.time.LocalDate today = java.time.LocalDate.now();
            Set<java.time.LocalDate> days;
            synchronized (this) {
                days = new java.util.HashSet<>(signedDays.getOrDefault(u.uid, Collections.emptySet()));
            }
            JsonArray grid = new JsonArray();
            for (java.time.LocalDate d = today.with(java.time.DayOfWeek.MONDAY); grid.size() < 7; d = d.plusDays(1)) {
                JsonObject day = new JsonObject();
                day.addProperty("date", d.toString());
                day.addProperty("signed", days.contains(d));
                day.addProperty("offSign", d.isBefore(today) && !days.contains(d));
                day.addProperty("coinNum", 0);
                grid.add(day);
            }
            int streak = signStreak(days, today);
            JsonObject o = new JsonObject();
            o.addProperty("content", "已连续签到 " + streak + " 天");
            o.addProperty("continuousDays", streak);
            o.add("gridList", grid);
            o.addProperty("signInEnabled", signInOpen);
            o.addProperty("totalCoinNum", 0);
            o.addProperty("time", today.toString());
            return o;
        });
        routes.put("/cloud/sign/do", c -> {
            User u = c.needUser();
            if (!signInOpen) throw new ApiError(CODE_BAD_REQUEST, "签到未开启");
            synchronized (this) {
                if (!signedDays.computeIfAbsent(u.uid, k -> new java.util.HashSet<>()).add(java.time.LocalDate.now())) {
                    throw new ApiError(CODE_BAD_REQUEST, "今日已签到");
                }
            }
            JsonObject o = routes.get("/cloud/sign/continuous/details").handle(c).getAsJsonObject();
            o.addProperty("coinNum", 0);
            o.addProperty("createdAt", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            return o;
        });
        // Sign-in history: each day of the month toMonths (0, -1, -2) from now, signed or not.
        routes.put("/cloud/sign/details", c -> {
            User u = c.needUser();
            java.time.LocalDate d = java.time.LocalDate.now();
            java.time.LocalDate month = d.plusMonths(c.num("toMonths", 0)).withDayOfMonth(1);
            JsonArray grid = new JsonArray();
            synchronized (this) {
                Set<java.time.LocalDate> days = signedDays.getOrDefault(u.uid, Collections.emptySet());
                for (java.time.LocalDate day = month; day.getMonth() == month.getMonth(); day = day.plusDays(1)) {
                    JsonObject g = new JsonObject();
                    g.addProperty("date", day.toString());
                    g.addProperty("signed", days.contains(day));
                    g.addProperty("currentTime", d.toString());
                    grid.add(g);
                }
            }
            JsonObject o = new JsonObject();
            o.add("gridList", grid);
            o.addProperty("year", month.getYear());
            o.addProperty("month", month.getMonthValue());
            o.addProperty("day", d.getDayOfMonth());
            o.addProperty("code", 0);
            return o;
        });
        routes.put("/cloud/user/query/signIn/reward", c -> {
            c.needUser();
            JsonObject o = new JsonObject();
            o.addProperty("rewardAmount", 0);
            o.addProperty("rewardType", "COIN");
            return o;
        });
        // The sign-in popup (when a test turned it on): the streak and today and the next three days, for members and others alike.
        routes.put("/cloud/user/query/signIn/popup/details", c -> {
            User u = c.needUser();
            java.time.LocalDate today = java.time.LocalDate.now();
            JsonObject o = new JsonObject();
            o.addProperty("enabled", signInPopup);
            o.addProperty("isMember", u.member ? 1 : 0);
            JsonArray next = new JsonArray();
            synchronized (this) {
                Set<java.time.LocalDate> days = signedDays.getOrDefault(u.uid, Collections.emptySet());
                o.addProperty("signedDaysCount", signStreak(days, today));
                for (int i = 0; i < 4; i++) {
                    JsonObject day = new JsonObject();
                    day.addProperty("index", i + 1);
                    day.addProperty("isToday", i == 0);
                    day.addProperty("status", days.contains(today.plusDays(i)) ? 1 : 0);
                    day.addProperty("rewardType", "COIN");
                    day.addProperty("rewardAmount", 0);
                    next.add(day);
                }
            }
            o.add("userSignIn", next);
            o.add("userSignInMember", next.deepCopy());
            return o;
        });
        // Cloud disks are paid: the stand-in gives none, so there is none to reset.
        routes.put("/cloud/disk/list", c -> {
            c.needUser();
            return new JsonArray();
        });
        Handler noDisk = c -> {
            c.needUser();
            throw new ApiError(CODE_BAD_REQUEST, "暂无可重置的云盘");
        };
        routes.put("/cloud/disk/resetUserDisk", noDisk);
        routes.put("/cloud/disk/resetUserMemberDisk", noDisk);
        // Touch-point rewards after a game: the stand-in offers none, so none can be received.
        routes.put("/cloud/touchPoint/reward/receive", c -> {
            c.needUser();
            throw new ApiError(CODE_BAD_REQUEST, "奖励已失效");
        });
        routes.put("/cloud/touchPoint/reward/reject", c -> {
            c.needUser();
            return JsonNull.INSTANCE;
        });
        routes.put("/cloud/goldenEgg/getConfig", c -> {
            // The in-game egg campaign is off unless a test sets config "goldenEggConfig".
            synchronized (this) {
                JsonElement v = configs.get("goldenEggConfig");
                if (v != null) return v.deepCopy();
            }
            JsonObject o = new JsonObject();
            o.addProperty("openStatus", false);
            o.addProperty("startPlayMinute", 0);
            o.addProperty("disappearCountdownSecond", 0);
            for (String f : new String[]{"breakBeforeTip", "breakAfterTip", "disappearTip"}) o.addProperty(f, "");
            return o;
        });
        routes.put("/cloud/share/getTemplate", c -> {
            long gameId = c.num("logicGameId", 0);
            JsonObject game = gameById(gameId);
            String name = game == null ? "云电脑" : game.get("gameName").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("title", name);
            o.addProperty("description", game == null ? "云端即开即玩" : game.get("gameDescription").getAsString());
            o.addProperty("shortLink", baseUrl() + "/s/" + gameId);
            o.addProperty("panelTitle", "分享" + name);
            o.addProperty("logicGameId", gameId);
            o.addProperty("type", c.str("type"));
            for (String f : new String[]{"linkDescription", "imageUrl", "icon", "panelDesc", "panelIcon", "activityId", "from"}) o.addProperty(f, "");
            return o;
        });
        routes.put("/cloud/sameScreenRoom/master/click/start", c -> {
            User u = c.needUser();
            synchronized (this) {
                Room r = rooms.get(c.num("roomId", 0));
                if (r == null) throw new ApiError(CODE_BAD_REQUEST, "房间不存在");
                if (r.owner != u) throw new ApiError(CODE_BAD_REQUEST, "仅房主可开始游戏");
                JsonObject e = roomEvent(MASTER_CLICK_START, r, u, u);
                e.addProperty("countdown", ROOM_START_WAIT_MS);
                tell(e, r.players, null);
            }
            return new JsonPrimitive("");
        });
        // WeChat's one-time subscription callback: acknowledged; the request log keeps it.
        routes.put("/wx/mp/oneTime/subscribe/callback", c -> new JsonPrimitive(""));
        libraryRoutes();
    }

    // ---- game library, search, rankings, calendar, boss fight, cloud drive ---------------------

    /** The gameType filter tags of the game library; tag id i (from 1) is GAME_TYPES[i]. */
    private static final List<String> GAME_TYPES = java.util.Arrays.asList("", "RPG", "RAC", "SLG", "ACT", "SIM", "SPG");
    private static final Set<String> CALENDAR_CODES = new java.util.HashSet<>(java.util.Arrays.asList("today_game", "coming_soon_game"));
    /** Rankings whose entries are logic games (a game page of its own) rather than bare cloud games. */
    private static final Set<String> LOGIC_CODES = new java.util.HashSet<>(java.util.Arrays.asList("today_game", "coming_soon_game", "content_recommend", "member_trial"));

    private static JsonObject ranking(String code, String name, int rankingId, JsonArray children) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        o.addProperty("rankingId", rankingId);
        o.addProperty("content", "");
        o.addProperty("description", "");
        if (children != null) o.add("rankingList", children);
        return o;
    }

    private static JsonArray rankings(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) a.add(i);
        return a;
    }

    private static JsonObject logicGame(JsonObject game) {
        JsonObject o = new JsonObject();
        o.addProperty("gameId", game.get("gameId").getAsString());
        o.addProperty("logicGameId", game.get("gameId").getAsLong());
        o.addProperty("name", game.get("gameName").getAsString());
        o.addProperty("description", game.get("gameDescription").getAsString());
        o.addProperty("coverImage", "");
        o.addProperty("iconImage", "");
        return o;
    }

    /** A logic game entry; in the calendar two games a day from today on, each reservable under its own id. */
    private JsonObject logicItem(JsonObject game, int rankingId, String code, int index) {
        JsonObject item = rankItem(game, rankingId);
        item.add("logicGameInfo", logicGame(game));
        if (!CALENDAR_CODES.contains(code)) return item;
        JsonObject soon = new JsonObject();
        long id = 5000 + game.get("gameId").getAsLong();
        soon.addProperty("id", id);
        soon.addProperty("logicGameId", game.get("gameId").getAsLong());
        soon.addProperty("onlineTimeShow", java.time.LocalDate.now().plusDays(index / 2).toString());
        soon.addProperty("recommendReason", game.get("gameDescription").getAsString());
        soon.addProperty("reserveStatus", reservations.contains(id) ? 1 : 0);
        item.add("comingSoonInfo", soon);
        return item;
    }

    private JsonObject searchGame(JsonObject game) {
        JsonObject o = new JsonObject();
        o.addProperty("resultType", "game");
        o.addProperty("id", game.get("computerId").getAsInt());
        o.addProperty("name", game.get("gameName").getAsString());
        o.addProperty("isSameScreenGame", false);
        o.addProperty("logicGameId", game.get("gameId").getAsLong());
        o.addProperty("gameCoverImage", "");
        o.addProperty("gameIcon", "");
        o.addProperty("gameType", "LOGIC_GAME");
        JsonObject platform = new JsonObject();
        platform.addProperty("id", 1);
        platform.addProperty("name", "PC");
        platform.addProperty("iconUrl", "");
        o.add("gamePlatformInfo", platform);
        o.addProperty("isJoGame", false);
        o.addProperty("status", "online");
        o.addProperty("label", game.get("gameType").getAsString());
        o.addProperty("playType", 0);
        o.addProperty("count", 0);
        return o;
    }

    private void libraryRoutes() {
        JsonArray typeTags = new JsonArray();
        for (int i = 0; i < GAME_TYPES.size(); i++) {
            JsonObject t = new JsonObject();
            t.addProperty("tagName", i == 0 ? "全部" : GAME_TYPES.get(i));
            t.addProperty("tagId", i == 0 ? -1 : i);
            t.addProperty("index", i);
            typeTags.add(t);
        }
        JsonObject typeGroup = new JsonObject();
        typeGroup.addProperty("tag", "gameType");
        typeGroup.addProperty("rowNum", 1);
        typeGroup.add("tagList", typeTags);
        synchronized (this) {
            configs.put("logicGameLibSearchTags", rankings(typeGroup));
        }
        // Rankings: the home groups (2 = the ranking tabs, 3 = the game calendar), PC and mobile.
        routes.put("/cloud/ranking/info/v3", c -> {
            JsonObject o = new JsonObject();
            o.add("rankingHome", rankings(
                    ranking("king_kong_position", "快捷入口", 4, null),
                    ranking("content_recommend", "精选推荐", 1, new JsonArray()),
                    ranking("home_ranking", "排行榜", 2, rankings(
                            ranking("hot_rank", "热门榜", 21, rankings(ranking("hot_rank", "热门榜", 21, null), ranking("hot_rank_week", "周榜", 23, null))),
                            ranking("new_rank", "新游榜", 22, rankings(ranking("new_rank", "新游榜", 22, null))))),
                    ranking("game_calendar", "游戏日历", 3, rankings(
                            ranking("today_game", "今日上线", 31, null),
                            ranking("coming_soon_game", "即将上线", 32, null)))));
            // PC and mobile: one group whose sources each hold their ranking tabs.
            o.add("rankingPc", rankings(ranking("pc_game", "PC游戏", 40, rankings(
                    ranking("pc_all", "全部", 41, rankings(ranking("pc_hot", "PC热门", 42, null), ranking("pc_new", "PC新游", 43, null)))))));
            o.add("rankingMobile", rankings(ranking("mobile_game", "手游", 50, rankings(
                    ranking("mobile_all", "全部", 51, rankings(ranking("mobile_hot", "手游热门", 52, null)))))));
            o.add("rankingSearch", new JsonArray());
            return o;
        });
        routes.put("/cloud/member/ranking/collection/list", c -> {
            JsonObject o = ranking("member_collection", "精选合集", 60, rankings(
                    ranking("hot_rank", "热门精选", 21, null), ranking("new_rank", "新游精选", 22, null)));
            o.addProperty("id", 60);
            return o;
        });
        routes.put("/cloud/ranking/search/info", c -> rankings(ranking("hot_rank", "热门榜", 21, null), ranking("new_rank", "新游榜", 22, null)));
        // Search: suggestions are the game names holding the keyword, results the games themselves.
        routes.put("/cloud/recommend/searchKeywords", c -> {
            String keyword = c.str("keyword");
            JsonArray words = new JsonArray();
            synchronized (this) {
                for (JsonObject g : games) {
                    String name = g.get("gameName").getAsString();
                    if (keyword != null && !keyword.isEmpty() && name.contains(keyword)) words.add(name);
                }
            }
            JsonObject o = new JsonObject();
            o.add("data", words);
            return o;
        });
        routes.put("/cloud/recommend/search/v5", c -> {
            String keyword = c.str("keyword");
            JsonArray found = new JsonArray();
            synchronized (this) {
                for (JsonObject g : games) {
                    if (keyword != null && !keyword.isEmpty()
                            && (g.get("gameName").getAsString().contains(keyword) || g.get("gameType").getAsString().equalsIgnoreCase(keyword))) {
                        found.add(searchGame(g));
                    }
                }
            }
            JsonObject config = new JsonObject();
            config.add("userLabels", new JsonArray());
            JsonObject o = new JsonObject();
            o.add("games", found);
            o.add("blackCards", new JsonArray());
            o.add("news", new JsonArray());
            o.add("config", config);
            return o;
        });
        routes.put("/cloud/recommend/keywords", c -> {
            JsonObject words = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (JsonObject g : games) list.add(g.get("gameName").getAsString());
            }
            words.add("keywords", list);
            words.addProperty("milliseconds", 3000);
            JsonObject o = new JsonObject();
            o.add("armGame", words);
            o.add("homePage", words.deepCopy());
            o.add("pcGame", words.deepCopy());
            return o;
        });
        // Boss fight: every game has two groups of two bosses, fought on the game's cloud computer.
        routes.put("/cloud/bossfight/board/getBoardByLogicGameId", c -> {
            long gameId = c.num("logicGameId", 0);
            JsonObject game = gameById(gameId);
            if (game == null) throw new ApiError(CODE_NOT_FOUND, "游戏不存在");
            JsonObject o = new JsonObject();
            o.addProperty("id", 700 + gameId % 100);
            o.addProperty("logicGameId", gameId);
            o.addProperty("gameName", game.get("gameName").getAsString());
            o.addProperty("gameIcon", "");
            o.addProperty("desc", game.get("gameDescription").getAsString());
            o.addProperty("status", true);
            JsonArray groups = new JsonArray();
            String[] names = {"普通", "困难"};
            for (int i = 0; i < names.length; i++) {
                JsonObject g = new JsonObject();
                g.addProperty("id", i + 1);
                g.addProperty("groupName", names[i]);
                g.addProperty("logicGameId", gameId);
                g.addProperty("weight", names.length - i);
                groups.add(g);
            }
            o.add("groupList", groups);
            return o;
        });
        routes.put("/cloud/bossfight/noLogin/queryConfigList", c -> {
            long gameId = c.num("logicGameId", c.num("id", 0));
            long groupId = c.num("groupId", 1);
            JsonObject game = gameById(gameId);
            if (game == null) throw new ApiError(CODE_NOT_FOUND, "游戏不存在");
            JsonArray bosses = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                JsonObject b = new JsonObject();
                long id = groupId * 10 + i;
                b.addProperty("id", id);
                b.addProperty("name", "首领" + id);
                b.addProperty("cloudComputerId", String.valueOf(game.get("computerId").getAsInt()));
                b.addProperty("gameId", game.get("computerId").getAsInt());
                b.addProperty("logicGameId", gameId);
                b.addProperty("logicGameName", game.get("gameName").getAsString());
                b.addProperty("archiveUid", "archive-" + id);
                b.addProperty("description", "击败" + "首领" + id);
                b.addProperty("duration", 600);
                b.addProperty("totalTime", 600);
                b.addProperty("waitVideoUrl", "");
                b.addProperty("coverUrl", "");
                bosses.add(b);
            }
            JsonObject tip = new JsonObject();
            tip.addProperty("title", "挑战规则");
            tip.addProperty("content", "限时内击败首领即为挑战成功");
            tip.addProperty("key", "rule");
            JsonObject board = new JsonObject();
            board.addProperty("gameName", game.get("gameName").getAsString());
            board.addProperty("id", 700 + gameId % 100);
            board.addProperty("logicGameId", gameId);
            JsonObject o = new JsonObject();
            o.add("configs", bosses);
            o.add("tips", rankings(tip));
            o.add("board", board);
            o.addProperty("pageNumber", 1);
            o.addProperty("pageSize", bosses.size());
            o.addProperty("total", bosses.size());
            return o;
        });
        // Cloud drive: sizes, periods and prices; an order is created unpaid and stays so.
        routes.put("/cloud/ceph/volume/list", c -> {
            JsonArray out = new JsonArray();
            int[] sizes = {50, 100};
            for (int v = 0; v < sizes.length; v++) {
                JsonArray periods = new JsonArray();
                int[][] ps = {{30, 100}, {90, 90}};
                for (int p = 0; p < ps.length; p++) {
                    JsonObject po = new JsonObject();
                    po.addProperty("id", v * 10 + p + 1);
                    po.addProperty("period", ps[p][0]);
                    po.addProperty("discount", ps[p][1]);
                    po.addProperty("isSelect", false);
                    periods.add(po);
                }
                JsonObject vo = new JsonObject();
                vo.addProperty("id", v + 1);
                vo.addProperty("volume", sizes[v]);
                vo.addProperty("isSelect", false);
                vo.add("periods", periods);
                out.add(vo);
            }
            return out;
        });
        routes.put("/cloud/ceph/getCephPrice/v2", c -> {
            long volume = c.num("volume", 0);
            long period = c.num("period", 0);
            long discount = c.num("discount", 100);
            JsonObject o = new JsonObject();
            o.addProperty("volume", volume);
            o.addProperty("originVolume", 0);
            o.addProperty("period", period);
            o.addProperty("remainder", 0);
            o.addProperty("discount", discount);
            o.addProperty("showFlag", false);
            o.addProperty("price", volume * period * discount / 100);
            o.addProperty("originalPrice", volume * period);
            return o;
        });
        routes.put("/cloud/ceph/getPhoneCephDesc", c -> {
            JsonObject value = new JsonObject();
            value.addProperty("title", "云盘说明");
            // One item of text lines and one with a price list (the prices /cloud/ceph/getCephPrice/v2 gives for 30 days).
            value.add("desc", JsonParser.parseString("[{\"title\":\"存档保存\",\"content\":[\"到期后存档保留7天\"],\"list\":[]},"
                    + "{\"title\":\"价格\",\"content\":[],\"list\":[{\"title\":\"50G\",\"content\":[\"15元/30天\"]},{\"title\":\"100G\",\"content\":[\"30元/30天\"]}]}]"));
            JsonObject rule = new JsonObject();
            rule.addProperty("title", "购买说明");
            rule.addProperty("content", "云盘用于保存游戏存档");
            JsonObject o = new JsonObject();
            o.add("value", value);
            o.add("exchangeRule", rule);
            return o;
        });
        Handler cephOrder = c -> {
            User u = c.needUser();
            String orderId = "O" + ids.incrementAndGet();
            JsonObject ord = new JsonObject();
            ord.addProperty("orderId", orderId);
            ord.addProperty("uid", u.uid);
            ord.addProperty("product", "cloudDrive");
            ord.addProperty("volume", c.num("volume", 0));
            ord.addProperty("period", c.num("period", 0));
            ord.addProperty("price", c.num("price", 0));
            ord.addProperty("payType", c.str("payType"));
            ord.addProperty("orderStatus", "TO_BE_PAID");
            return placeOrder(ord);
        };
        routes.put("/cloud/order/createCephApp", cephOrder);
        routes.put("/cloud/order/createCephQr", cephOrder);
    }

    /** Keeps a new order and answers the app's order-created shape: no QR image, nothing to sign. */
    private JsonObject placeOrder(JsonObject ord) {
        String orderId = ord.get("orderId").getAsString();
        synchronized (this) {
            orders.put(orderId, ord);
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.addProperty("qrCode", "");
        // An app order by Alipay (ALIPAY, ALIPAY_APP, ALIPAY_AGREEMENT_APP; not a _QR one) carries the unsigned order
        // string the app hands to the Alipay SDK.
        String payType = ord.get("payType").isJsonNull() ? "" : ord.get("payType").getAsString();
        if (payType.startsWith("ALIPAY") && !payType.endsWith("_QR")) {
            o.addProperty("alipayOrderStr", "out_trade_no=" + orderId + "&total_amount=" + String.format("%.2f", ord.get("price").getAsLong() / 100.0));
        }
        o.addProperty("openPaySign", false);
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        return o;
    }

    private synchronized JsonObject gameById(long gameId) {
        for (JsonObject g : games) if (g.get("gameId").getAsLong() == gameId) return g;
        return null;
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
    /** Tencent partner games by computer id (their tx game id): play answers them with thdPartnerInfo. */
    private final Map<Long, String> partnerGames = new HashMap<>();

    /** Marks a game as played through the Tencent partner path. */
    public synchronized void setPartnerGame(long computerId, String txGameId) {
        partnerGames.put(computerId, txGameId);
    }

    /** The cid of the session [phone] plays, or null. */
    public synchronized String playingCid(String phone) {
        User u = usersByPhone.get(phone);
        return u == null ? null : u.playingCid;
    }

    /** The one resolution group that plays and hired computers offer: 60 FPS, holding 1080P. */
    private static JsonObject resolutions60Fps() {
        JsonObject hd = new JsonObject();
        hd.addProperty("id", 1);
        hd.addProperty("name", "1080P");
        hd.addProperty("width", 1920);
        hd.addProperty("height", 1080);
        hd.addProperty("fps", 60);
        hd.addProperty("biteRate", 8000);
        JsonObject group = new JsonObject();
        group.addProperty("name", "60FPS");
        group.add("list", new JsonArray());
        group.getAsJsonArray("list").add(hd);
        return group;
    }

    private JsonObject gamePlay(User u, JsonObject game) {
        JsonObject o = new JsonObject();
        o.addProperty("cid", u.playingCid);
        o.addProperty("cloudComputerId", String.valueOf(u.playingComputerId));
        o.addProperty("ctoken", "ct-" + u.playingCid);
        o.addProperty("accessKeyID", "bid-stand-in");
        o.addProperty("channelId", "stand-in");
        o.addProperty("appChannel", "stand-in");
        o.addProperty("pkgName", "game." + u.playingComputerId);
        o.addProperty("playTime", u.timeBalance * 1000);
        o.addProperty("runningMilliseconds", 0);
        o.addProperty("userStatus", "normal");
        JsonArray resolutions = new JsonArray();
        resolutions.add(resolutions60Fps());
        o.add("list", resolutions);
        o.addProperty("type", "GAME");
        o.addProperty("screenSetup", game == null ? "landscape" : game.get("screenSetup").getAsString());
        o.addProperty("gameType", 0);
        o.addProperty("controlType", 0);
        o.addProperty("errorCode", 0);
        o.addProperty("archiveUseStatus", 0);
        String tx = partnerGames.get(u.playingComputerId);
        if (tx != null) {
            JsonObject cfg = new JsonObject();
            cfg.addProperty("gameId", tx);
            JsonObject partner = new JsonObject();
            partner.addProperty("partner", "txPioneer");
            partner.addProperty("cid", Long.parseLong(u.playingCid));
            partner.add("config", cfg);
            o.add("thdPartnerInfo", partner);
        }
        return o;
    }

    /**
     * Play sessions: play/v2 starts one for a signed-in user who is a member or has time or coins
     * (else code 40070001, member required), into registers it, shutdown ends it. No time is granted.
     */
    private JsonObject keyBinding(int i, User u) {
        JsonObject game = games.get(i % games.size());
        JsonObject o = new JsonObject();
        o.addProperty("id", i + 1);
        o.addProperty("name", game.get("gameName").getAsString() + "键位" + (i / games.size() + 1));
        o.addProperty("icon", "");
        o.addProperty("bossGameId", game.get("gameId").getAsString());
        o.addProperty("isFavorite", u != null && u.keyFavorites.contains(i + 1));
        return o;
    }

    /** Key bindings: two per game, ids 1..2n; favourites are kept per user. */
    private int keyBindingCount() {
        return games.size() * 2;
    }

    private void playRoutes() {
        routes.put("/cloud/user/getGameImageDownloadTimes", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("commonTimes", 5);
            JsonObject member = new JsonObject();
            member.addProperty("ELITE", 20);
            o.add("memberTimes", member);
            return o;
        });
        routes.put("/cloud/keyBinding/list", c -> {
            synchronized (this) {
                int size = (int) c.num("pageSize", 10), page = (int) c.num("pageNumber", 1);
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * size; i < keyBindingCount() && i < page * size; i++) data.add(keyBinding(i, c.user));
                JsonObject o = new JsonObject();
                o.addProperty("pageNumber", page);
                o.addProperty("pageSize", size);
                o.addProperty("total", keyBindingCount());
                o.add("data", data);
                return o;
            }
        });
        routes.put("/cloud/keyBinding/listFavorites", c -> {
            User u = c.needUser();
            synchronized (this) {
                JsonArray a = new JsonArray();
                for (int id : u.keyFavorites) a.add(keyBinding(id - 1, u));
                return a;
            }
        });
        routes.put("/cloud/keyBinding/search", c -> {
            synchronized (this) {
                String kw = c.str("keyword") == null ? "" : c.str("keyword");
                JsonArray a = new JsonArray();
                for (int i = 0; i < keyBindingCount(); i++) {
                    JsonObject k = keyBinding(i, c.user);
                    if (k.get("name").getAsString().contains(kw)) a.add(k);
                }
                return a;
            }
        });
        routes.put("/cloud/keyBinding/addFavorite", c -> {
            User u = c.needUser();
            int id = Integer.parseInt(c.str("id"));
            if (id < 1 || id > keyBindingCount()) throw new ApiError(CODE_NOT_FOUND, "键位不存在");
            synchronized (this) {
                u.keyFavorites.add(id);
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/keyBinding/deleteFavorite", c -> {
            User u = c.needUser();
            synchronized (this) {
                u.keyFavorites.remove(Integer.parseInt(c.str("id")));
            }
            return new JsonPrimitive("");
        });
        routes.put("/cloud/keyBinding/detail", c -> {
            JsonObject o = new JsonObject();
            for (String part : new String[]{"Config", "Mouse", "Keyboard", "Xbox"}) {
                String json = part.equals("Keyboard") || part.equals("Xbox") ? "[]" : "{}";
                o.addProperty("x86KeyMapContent" + part, json);
                o.addProperty("x86KeyMapContentLargeScreen" + part, json);
            }
            return o;
        });
        routes.put("/cloud/game/play/v2", c -> {
            User u = c.needUser();
            synchronized (this) {
                // A room's play: the owner's starts the room's session (a refusal tells its members), a joiner's follows it.
                Room r = rooms.get(c.num("roomId", 0));
                if (r != null && r.owner != u && !r.players.contains(u)) r = null;
                long computerId = Long.parseLong(c.str("cloudComputerId"));
                JsonObject game = null;
                for (JsonObject g : games) if (g.get("computerId").getAsLong() == computerId) game = g;
                // A computer for hire (the computer tab's list, ids from 2000) plays as a bare desktop.
                if (game == null && computerId < 2000) throw refused(r, u, new ApiError(CODE_NOT_FOUND, "游戏不存在"));
                if (!u.member && u.timeBalance <= 0 && u.coinBalance <= 0) {
                    throw refused(r, u, new ApiError(40070001, "时长不足，开通会员即可开始游戏"));
                }
                if (u.playingCid == null) {
                    // A joiner's play of the room, while its owner plays, is the session the owner's start gave them.
                    String given = r == null ? null : r.cids.get(u);
                    u.playingCid = given != null ? given : String.valueOf(ids.incrementAndGet());
                    u.playingComputerId = computerId;
                    u.playingSince = System.currentTimeMillis();
                }
                JsonObject o = gamePlay(u, game);
                if (r != null) {
                    if (r.owner == u) {
                        r.status = 1;
                        r.pinCode = "pin-" + u.playingCid;
                        for (User p : r.players) r.cids.putIfAbsent(p, String.valueOf(ids.incrementAndGet()));
                        tell(roomEvent(MASTER_START_GAME_SUCCESS, r, u, u), members(r), null);
                        tellWorld("START", r);
                    } else {
                        JsonObject e = roomEvent(SLAVE_JOINED_GAME, r, u, u);
                        e.addProperty("slaveCid", Long.parseLong(u.playingCid));
                        e.addProperty("slaveUserId", u.userId);
                        tell(e, members(r), u);
                    }
                    o.addProperty("roomId", r.id);
                    o.addProperty("pinCode", r.pinCode);
                    o.addProperty("masterCid", r.owner.playingCid);
                }
                return o;
            }
        });
        routes.put("/cloud/game/reconnect", c -> {
            User u = c.needUser();
            synchronized (this) {
                if (u.playingCid == null) throw new ApiError(CODE_NOT_FOUND, "没有运行中的游戏");
                return gamePlay(u, null);
            }
        });
        routes.put("/cloud/game/into", c -> {
            c.needUser();
            JsonObject o = new JsonObject();
            o.addProperty("gameHistoryId", ids.incrementAndGet());
            return o;
        });
        routes.put("/cloud/game/shutdown", c -> {
            User u = c.needUser();
            synchronized (this) {
                String cid = c.str("cid");
                if (u.playingCid == null || !u.playingCid.equals(cid)) throw new ApiError(CODE_NOT_FOUND, "没有运行中的游戏");
                JsonObject o = new JsonObject();
                o.addProperty("cid", cid);
                o.addProperty("computerId", u.playingComputerId);
                o.addProperty("remainCoin", u.coinBalance);
                o.addProperty("start", u.playingSince);
                o.addProperty("end", System.currentTimeMillis());
                recordSession(u, Long.parseLong(cid), u.playingComputerId, u.playingSince, o.get("end").getAsLong(), 0);
                u.playingCid = null;
                u.playingComputerId = 0;
                Room r = roomOf(u);
                if (r != null && r.owner == u) {
                    r.status = 0;
                    r.pinCode = null;
                    // The joiners' sessions of the room end with it.
                    for (User p : r.players) {
                        if (p.playingCid == null || !p.playingCid.equals(r.cids.get(p))) continue;
                        recordSession(p, Long.parseLong(p.playingCid), p.playingComputerId, p.playingSince, o.get("end").getAsLong(), 0);
                        p.playingCid = null;
                        p.playingComputerId = 0;
                    }
                    r.cids.clear();
                    tell(roomEvent(MASTER_STOP_GAME, r, u, u), r.players, null);
                    tellWorld("END", r);
                }
                return o;
            }
        });
        routes.put("/cloud/game/shutdown/status", c -> {
            User u = c.needUser();
            synchronized (this) {
                JsonObject o = new JsonObject();
                o.addProperty("cid", c.str("cid"));
                o.addProperty("cloudComputerId", String.valueOf(u.playingComputerId));
                o.addProperty("shutdown", u.playingCid == null || !u.playingCid.equals(c.str("cid")));
                o.addProperty("shutdownTime", 0);
                o.add("resourceMap", new JsonObject());
                return o;
            }
        });
    }

    public synchronized List<JsonObject> games() {
        return Collections.unmodifiableList(new ArrayList<>(games));
    }
}
