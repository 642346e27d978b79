// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): the in-process "server".
// It keeps every user, message, conversation state and group of this process in memory. One user is logged
// in at a time (as on a phone); a message sent to another user is stored and shows in that user's
// conversations once they log in. sendAs/markReadAs let a caller act as another user, so the logged-in
// user's listeners fire as they would for a message or read receipt from the network.
// Login checks the userSig (TLS sig v2: HMAC-SHA256 with the app's secret key, zlib, base64url) against the
// key registered with registerSecretKey (or the system property "v2tim.secretKey"); without a key, or with
// a wrong or expired sig, login is refused.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Inflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps all state in one shared instance whose methods lock on it; deliver and markRead change
 * that state inside the lock, gather the listener calls as Runnables, and post them to the main
 * looper only after the lock is released, so listeners run later on the main thread. Conversation
 * views, unread counts and totals are not stored: conversation and conversations rebuild them on
 * each call by scanning the message list, filtered through visibleTo and the per-user ConvState.
 */
public final class V2TIMLocalServer {
    // error codes, as the SDK numbers them
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_USER_SIG_EXPIRED = 6206;
    public static final int ERR_SVR_ACCOUNT_USERSIG_INVALID = 70003;
    public static final int ERR_SVR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_SVR_GROUP_PERMISSION_DENY = 10007;
    public static final int ERR_SVR_GROUP_ALLREADY_MEMBER = 10013;
    public static final int ERR_SVR_GROUP_NOT_MEMBER = 10015;

    /** The app's admin account: the app server sends as it (as through the IM REST API), into any group without joining it. */
    public static final String ADMIN = "administrator";

    private static final V2TIMLocalServer INSTANCE = new V2TIMLocalServer();

    static V2TIMLocalServer get() {
        return INSTANCE;
    }

    /** The secret key per SDKAppID that userSigs are checked against. */
    public static void registerSecretKey(int sdkAppID, String secretKey) {
        synchronized (INSTANCE) {
            INSTANCE.secretKeys.put(sdkAppID, secretKey);
        }
    }

    static final class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
        final List<V2TIMGroupApplication> applications = new ArrayList<>();
    }

    /** What one user keeps about one conversation. */
    static final class ConvState {
        long readSeq;
        long clearedSeq;
        boolean pinned;
        String draftText;
        long draftTimestamp;
        boolean deleted;
    }

    final Map<Integer, String> secretKeys = new HashMap<>();
    int sdkAppID;
    boolean initialized;
    String loginUser;

    final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    final List<V2TIMMessage> messages = new ArrayList<>();
    final Map<String, Set<String>> deletedByUser = new HashMap<>();
    final Map<String, Map<String, ConvState>> convStates = new HashMap<>();
    final Map<String, Map<String, Integer>> recvOpts = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    long nextSeq = 1;
    int nextGroup = 1;

    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMSimpleMsgListener> simpleListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> advancedListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    private Handler handler;

    private V2TIMLocalServer() {
    }

    // ---- delivery: callbacks and listeners run on the main thread, after the call returns ----

    void post(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }

    static void ok(V2TIMCallback cb) {
        if (cb != null) {
            INSTANCE.post(cb::onSuccess);
        }
    }

    static <T> void ok(V2TIMValueCallback<? super T> cb, T value) {
        if (cb != null) {
            INSTANCE.post(() -> cb.onSuccess(value));
        }
    }

    static void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) {
            INSTANCE.post(() -> cb.onError(code, desc));
        }
    }

    static void fail(V2TIMValueCallback<?> cb, int code, String desc) {
        if (cb != null) {
            INSTANCE.post(() -> cb.onError(code, desc));
        }
    }

    // ---- login ----

    synchronized int checkUserSig(String userID, String userSig) {
        String key = secretKeys.get(sdkAppID);
        if (key == null) {
            key = System.getProperty("v2tim.secretKey");
        }
        if (key == null || userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            return ERR_SVR_ACCOUNT_USERSIG_INVALID;
        }
        try {
            String b64 = userSig.replace('*', '+').replace('-', '/').replace('_', '=');
            byte[] compressed = Base64.decode(b64, Base64.DEFAULT);
            Inflater inflater = new Inflater();
            inflater.setInput(compressed);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
            inflater.end();
            JSONObject sig = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            String identifier = sig.getString("TLS.identifier");
            long appId = sig.getLong("TLS.sdkappid");
            long time = sig.getLong("TLS.time");
            long expire = sig.getLong("TLS.expire");
            String given = sig.getString("TLS.sig");
            if (!userID.equals(identifier) || appId != sdkAppID) {
                return ERR_SVR_ACCOUNT_USERSIG_INVALID;
            }
            String content = "TLS.identifier:" + identifier + "\n" + "TLS.sdkappid:" + appId + "\n"
                    + "TLS.time:" + time + "\n" + "TLS.expire:" + expire + "\n";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String expected = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            if (!expected.equals(given.trim())) {
                return ERR_SVR_ACCOUNT_USERSIG_INVALID;
            }
            if (time + expire < System.currentTimeMillis() / 1000) {
                return ERR_USER_SIG_EXPIRED;
            }
            return 0;
        } catch (Exception e) {
            return ERR_SVR_ACCOUNT_USERSIG_INVALID;
        }
    }

    synchronized V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo p = profiles.get(userID);
        if (p == null) {
            p = new V2TIMUserFullInfo();
            p.userID = userID;
            p.nickName = "";
            p.faceUrl = "";
            profiles.put(userID, p);
        }
        return p;
    }

    // ---- messages ----

    static String c2cConvID(String userID) {
        return "c2c_" + userID;
    }

    static String groupConvID(String groupID) {
        return "group_" + groupID;
    }

    V2TIMMessage newMessage(int elemType) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = UUID.randomUUID().toString();
        m.elemType = elemType;
        m.timestamp = System.currentTimeMillis() / 1000;
        return m;
    }

    synchronized ConvState state(String user, String convID) {
        Map<String, ConvState> m = convStates.get(user);
        if (m == null) {
            m = new HashMap<>();
            convStates.put(user, m);
        }
        ConvState s = m.get(convID);
        if (s == null) {
            s = new ConvState();
            m.put(convID, s);
        }
        return s;
    }

    /** Stores a message from sender and tells the logged-in user if it concerns them. Returns an error code or 0. */
    int deliver(String sender, V2TIMMessage msg, String receiver, String groupID, int priority) {
        List<Runnable> notify = new ArrayList<>();
        synchronized (this) {
            if (groupID != null && !groupID.isEmpty()) {
                Group g = groups.get(groupID);
                if (g == null) {
                    return ERR_SVR_GROUP_NOT_FOUND;
                }
                if (!g.members.containsKey(sender) && !ADMIN.equals(sender)) {
                    return ERR_SVR_GROUP_NOT_MEMBER;
                }
                msg.groupID = groupID;
                msg.receiver = null;
            } else if (receiver != null && !receiver.isEmpty()) {
                msg.receiver = receiver;
                msg.groupID = null;
            } else {
                return ERR_INVALID_PARAMETERS;
            }
            V2TIMUserFullInfo p = profile(sender);
            msg.sender = sender;
            msg.nickName = p.nickName;
            msg.faceUrl = p.faceUrl;
            msg.priority = priority;
            msg.seq = nextSeq++;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            messages.add(msg);
            // the conversation comes back for everyone it concerns
            for (String user : audience(msg)) {
                state(user, convIDFor(user, msg)).deleted = false;
            }
            String me = loginUser;
            if (me != null && audience(msg).contains(me)) {
                final V2TIMConversation conv = conversation(me, convIDFor(me, msg));
                final long total = totalUnread(me);
                final boolean incoming = !sender.equals(me);
                if (incoming) {
                    notify.add(() -> {
                        for (V2TIMAdvancedMsgListener l : advancedListeners) {
                            l.onRecvNewMessage(msg);
                        }
                    });
                    notify.add(() -> fireSimple(msg));
                }
                notify.add(() -> {
                    for (V2TIMConversationListener l : conversationListeners) {
                        l.onConversationChanged(Collections.singletonList(conv));
                        l.onTotalUnreadMessageCountChanged(total);
                    }
                });
            }
        }
        for (Runnable r : notify) {
            post(r);
        }
        return 0;
    }

    private void fireSimple(V2TIMMessage msg) {
        for (V2TIMSimpleMsgListener l : simpleListeners) {
            if (msg.groupID == null) {
                V2TIMUserInfo u = new V2TIMUserInfo();
                V2TIMUserFullInfo p = profile(msg.sender);
                u.userID = p.userID;
                u.nickName = p.nickName;
                u.faceUrl = p.faceUrl;
                if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    l.onRecvC2CTextMessage(msg.msgID, u, msg.textElem.text);
                } else if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    l.onRecvC2CCustomMessage(msg.msgID, u, msg.customElem.data);
                }
            } else {
                V2TIMGroupMemberInfo m = memberView(msg.groupID, msg.sender);
                if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    l.onRecvGroupTextMessage(msg.msgID, msg.groupID, m, msg.textElem.text);
                } else if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    l.onRecvGroupCustomMessage(msg.msgID, msg.groupID, m, msg.customElem.data);
                }
            }
        }
    }

    synchronized Set<String> audience(V2TIMMessage msg) {
        Set<String> users = new HashSet<>();
        if (msg.groupID != null) {
            Group g = groups.get(msg.groupID);
            if (g != null) {
                users.addAll(g.members.keySet());
            }
        } else {
            users.add(msg.sender);
            users.add(msg.receiver);
        }
        return users;
    }

    /** convID of a message as user sees it. */
    String convIDFor(String user, V2TIMMessage msg) {
        if (msg.groupID != null) {
            return groupConvID(msg.groupID);
        }
        return c2cConvID(msg.sender.equals(user) ? msg.receiver : msg.sender);
    }

    synchronized boolean visibleTo(String user, V2TIMMessage msg) {
        if (msg.groupID != null) {
            Group g = groups.get(msg.groupID);
            if (g == null || !g.members.containsKey(user)) {
                return false;
            }
        } else if (!user.equals(msg.sender) && !user.equals(msg.receiver)) {
            return false;
        }
        Set<String> deleted = deletedByUser.get(user);
        if (deleted != null && deleted.contains(msg.msgID)) {
            return false;
        }
        return msg.seq > state(user, convIDFor(user, msg)).clearedSeq;
    }

    synchronized List<V2TIMMessage> conversationMessages(String user, String convID) {
        List<V2TIMMessage> list = new ArrayList<>();
        for (V2TIMMessage m : messages) {
            if (visibleTo(user, m) && convIDFor(user, m).equals(convID)) {
                list.add(m);
            }
        }
        return list;
    }

    synchronized boolean isReadByMe(V2TIMMessage msg) {
        String me = loginUser;
        return me != null && msg.seq <= state(me, convIDFor(me, msg)).readSeq;
    }

    synchronized int unread(String user, String convID) {
        long readSeq = state(user, convID).readSeq;
        int n = 0;
        for (V2TIMMessage m : conversationMessages(user, convID)) {
            if (!user.equals(m.sender) && m.seq > readSeq) {
                n++;
            }
        }
        return n;
    }

    synchronized long totalUnread(String user) {
        long total = 0;
        for (V2TIMConversation c : conversations(user)) {
            total += c.unreadCount;
        }
        return total;
    }

    /** Marks everything in convID read for reader; the senders of C2C messages get read receipts if logged in. */
    void markRead(String reader, String convID) {
        List<Runnable> notify = new ArrayList<>();
        synchronized (this) {
            List<V2TIMMessage> list = conversationMessages(reader, convID);
            ConvState s = state(reader, convID);
            final List<V2TIMMessageReceipt> receipts = new ArrayList<>();
            for (V2TIMMessage m : list) {
                s.readSeq = Math.max(s.readSeq, m.seq);
                if (m.groupID == null && !reader.equals(m.sender) && !m.peerRead) {
                    m.peerRead = true;
                    V2TIMMessageReceipt r = new V2TIMMessageReceipt();
                    r.msgID = m.msgID;
                    r.userID = reader;
                    r.peerRead = true;
                    r.timestamp = System.currentTimeMillis() / 1000;
                    r.readCount = 1;
                    if (m.sender.equals(loginUser)) {
                        receipts.add(r);
                    }
                }
            }
            if (loginUser != null && loginUser.equals(reader)) {
                final V2TIMConversation conv = conversation(reader, convID);
                final long total = totalUnread(reader);
                notify.add(() -> {
                    for (V2TIMConversationListener l : conversationListeners) {
                        l.onConversationChanged(Collections.singletonList(conv));
                        l.onTotalUnreadMessageCountChanged(total);
                    }
                });
            }
            if (!receipts.isEmpty()) {
                notify.add(() -> {
                    for (V2TIMAdvancedMsgListener l : advancedListeners) {
                        l.onRecvC2CReadReceipt(receipts);
                        l.onRecvMessageReadReceipts(receipts);
                    }
                });
            }
        }
        for (Runnable r : notify) {
            post(r);
        }
    }

    // ---- conversations ----

    /** How user receives the messages of convID (V2TIMMessage.V2TIM_RECEIVE_*). */
    synchronized int recvOpt(String user, String convID) {
        Map<String, Integer> opts = recvOpts.get(user);
        Integer opt = opts == null ? null : opts.get(convID);
        return opt == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : opt;
    }

    synchronized void setRecvOpt(String user, String convID, int opt) {
        Map<String, Integer> opts = recvOpts.get(user);
        if (opts == null) {
            opts = new HashMap<>();
            recvOpts.put(user, opts);
        }
        opts.put(convID, opt);
    }

    synchronized V2TIMConversation conversation(String user, String convID) {
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = convID;
        ConvState s = state(user, convID);
        if (convID.startsWith("group_")) {
            String groupID = convID.substring(6);
            Group g = groups.get(groupID);
            c.type = V2TIMConversation.V2TIM_GROUP;
            c.groupID = groupID;
            if (g != null) {
                c.groupType = g.info.groupType;
                c.showName = g.info.groupName;
                c.faceUrl = g.info.faceUrl;
            }
        } else {
            String userID = convID.substring(4);
            V2TIMUserFullInfo p = profile(userID);
            c.type = V2TIMConversation.V2TIM_C2C;
            c.userID = userID;
            c.showName = p.nickName == null || p.nickName.isEmpty() ? userID : p.nickName;
            c.faceUrl = p.faceUrl;
        }
        c.recvOpt = recvOpt(user, convID);
        List<V2TIMMessage> list = conversationMessages(user, convID);
        c.lastMessage = list.isEmpty() ? null : list.get(list.size() - 1);
        c.unreadCount = unread(user, convID);
        c.pinned = s.pinned;
        c.draftText = s.draftText;
        c.draftTimestamp = s.draftTimestamp;
        long last = c.lastMessage == null ? 0 : c.lastMessage.timestamp;
        c.orderKey = Math.max(last, s.draftTimestamp) + (s.pinned ? (1L << 40) : 0);
        return c;
    }

    /** The user's conversations, pinned first, then newest first. */
    synchronized List<V2TIMConversation> conversations(String user) {
        Set<String> ids = new HashSet<>();
        for (V2TIMMessage m : messages) {
            if (visibleTo(user, m)) {
                ids.add(convIDFor(user, m));
            }
        }
        Map<String, ConvState> states = convStates.get(user);
        if (states != null) {
            for (Map.Entry<String, ConvState> e : states.entrySet()) {
                if (e.getValue().draftText != null || e.getValue().pinned) {
                    ids.add(e.getKey());
                }
            }
        }
        List<V2TIMConversation> list = new ArrayList<>();
        for (String id : ids) {
            if (!state(user, id).deleted) {
                list.add(conversation(user, id));
            }
        }
        list.sort((a, b) -> Long.compare(b.orderKey, a.orderKey));
        return list;
    }

    // ---- groups ----

    synchronized V2TIMGroupInfo groupView(Group g, String user) {
        V2TIMGroupInfo info = g.info.copy();
        info.memberCount = g.members.size();
        V2TIMGroupMemberFullInfo m = user == null ? null : g.members.get(user);
        info.role = m == null ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_UNDEFINED : m.role;
        info.recvOpt = user == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : recvOpt(user, groupConvID(g.info.groupID));
        return info;
    }

    synchronized V2TIMGroupMemberFullInfo memberView(String groupID, String userID) {
        Group g = groups.get(groupID);
        V2TIMGroupMemberFullInfo stored = g == null ? null : g.members.get(userID);
        V2TIMUserFullInfo p = profile(userID);
        V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
        m.userID = userID;
        m.nickName = p.nickName;
        m.faceUrl = p.faceUrl;
        if (stored != null) {
            m.nameCard = stored.nameCard;
            m.role = stored.role;
            m.joinTime = stored.joinTime;
            m.muteUntil = stored.muteUntil;
        }
        return m;
    }

    synchronized void addMember(Group g, String userID, int role) {
        V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
        m.userID = userID;
        m.role = role;
        m.joinTime = System.currentTimeMillis() / 1000;
        g.members.put(userID, m);
    }

    synchronized String newGroupID() {
        String id;
        do {
            id = "@TGS#" + (nextGroup++);
        } while (groups.containsKey(id));
        return id;
    }

    // ---- acting as another user (the other end of a chat) ----

    /** Sends msg as senderID (to receiver, or into groupID); the logged-in user's listeners fire if it reaches them. */
    public static int sendAs(String senderID, V2TIMMessage msg, String receiver, String groupID) {
        return INSTANCE.deliver(senderID, msg, receiver, groupID, V2TIMMessage.V2TIM_PRIORITY_NORMAL);
    }

    /** readerID reads the one-to-one conversation with peerID; the logged-in sender gets read receipts. */
    public static void markReadAs(String readerID, String peerID) {
        INSTANCE.markRead(readerID, c2cConvID(peerID));
    }

    /** Sets another user's profile, as that user would. */
    public static void setProfileAs(String userID, String nickName, String faceUrl) {
        synchronized (INSTANCE) {
            V2TIMUserFullInfo p = INSTANCE.profile(userID);
            p.nickName = nickName;
            p.faceUrl = faceUrl;
        }
    }

    /** Forgets everything (users, messages, groups, listeners) and logs out. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.loginUser = null;
            INSTANCE.initialized = false;
            INSTANCE.profiles.clear();
            INSTANCE.messages.clear();
            INSTANCE.deletedByUser.clear();
            INSTANCE.convStates.clear();
            INSTANCE.recvOpts.clear();
            INSTANCE.groups.clear();
            INSTANCE.sdkListeners.clear();
            INSTANCE.simpleListeners.clear();
            INSTANCE.advancedListeners.clear();
            INSTANCE.conversationListeners.clear();
        }
    }
}
