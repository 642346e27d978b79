// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): the SDK entry point (init, login, users, simple messages, groups)
// Part of a small in-process replacement: all state lives in V2TIMLocalServer, in this process.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";
    public static final String GROUP_TYPE_COMMUNITY = "Community";

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    private static V2TIMLocalServer server() {
        return V2TIMLocalServer.get();
    }

    /**
     * The context and config arguments are not used in this stub, while the real SDK takes its
     * storage location from the context and its log level and log listener from the config.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            if (sdkAppID <= 0) {
                return false;
            }
            s.sdkAppID = sdkAppID;
            s.initialized = true;
        }
        // Each SDK listener gets onConnectSuccess right after init, with no onConnecting before
        // it. The real SDK reports onConnecting first, then success or failure once it reaches its
        // servers.
        for (V2TIMSDKListener l : s.sdkListeners) {
            s.post(l::onConnectSuccess);
        }
        return true;
    }

    public void unInitSDK() {
        V2TIMLocalServer s = server();
        synchronized (s) {
            s.initialized = false;
            s.loginUser = null;
        }
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !server().sdkListeners.contains(listener)) {
            server().sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        server().sdkListeners.remove(listener);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        int code;
        synchronized (s) {
            if (!s.initialized) {
                code = V2TIMLocalServer.ERR_SDK_NOT_INITIALIZED;
            } else {
                code = s.checkUserSig(userID, userSig);
                if (code == 0) {
                    s.loginUser = userID;
                    s.profile(userID);
                }
            }
        }
        if (code == 0) {
            V2TIMLocalServer.ok(callback);
        } else {
            V2TIMLocalServer.fail(callback, code, code == V2TIMLocalServer.ERR_SDK_NOT_INITIALIZED
                    ? "sdk not initialized" : "userSig invalid or expired");
        }
    }

    public void logout(V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            s.loginUser = null;
        }
        V2TIMLocalServer.ok(callback);
    }

    public String getLoginUser() {
        return server().loginUser;
    }

    /**
     * This stub never returns V2TIM_STATUS_LOGINING, because login finishes at once under the
     * server lock. The real SDK reports that status while a login is still in progress.
     */
    public int getLoginStatus() {
        return server().loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !server().simpleListeners.contains(listener)) {
            server().simpleListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        server().simpleListeners.remove(listener);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<? super V2TIMMessage> callback) {
        V2TIMMessage msg = MESSAGE_MANAGER.createTextMessage(text);
        MESSAGE_MANAGER.sendMessage(msg, null, groupID, priority, false, null, callback);
        return msg.msgID;
    }

    // ---- users ----

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo p = s.profile(s.loginUser);
            // Only the nickname and face URL are copied into the stored profile here. The real SDK
            // saves every profile field the caller has set.
            if (info.nickNameSet) {
                p.nickName = info.nickName;
            }
            if (info.faceUrlSet) {
                p.faceUrl = info.faceUrl;
            }
        }
        V2TIMLocalServer.ok(callback);
    }

    /** Only the logged-in user is online in this process. */
    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMUserStatus>> callback) {
        V2TIMLocalServer s = server();
        List<V2TIMUserStatus> list = new ArrayList<>();
        synchronized (s) {
            if (userIDList != null) {
                for (String id : userIDList) {
                    V2TIMUserStatus st = new V2TIMUserStatus();
                    st.userID = id;
                    st.statusType = id != null && id.equals(s.loginUser)
                            ? V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE : V2TIMUserStatus.V2TIM_USER_STATUS_OFFLINE;
                    list.add(st);
                }
            }
        }
        V2TIMLocalServer.ok(callback, list);
    }

    /** Status changes are not pushed in this process: the subscription is accepted and getUserStatus answers. */
    public void subscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        if (server().loginUser == null) {
            V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMLocalServer.ok(callback);
    }

    // ---- groups ----

    /**
     * A group this process does not know yet (rooms are created by the backend) is created on first join, with
     * the joiner as its first member. A Public group that needs approval records a join request instead.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            String me = s.loginUser;
            if (me == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (groupID == null || groupID.isEmpty()) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS, "groupID is empty");
                return;
            }
            V2TIMLocalServer.Group g = s.groups.get(groupID);
            // Joining an unknown ID creates an AVChatRoom that anyone may join and that has no
            // owner. In the real SDK, joining a group that does not exist fails.
            if (g == null) {
                g = new V2TIMLocalServer.Group();
                g.info.groupID = groupID;
                g.info.groupType = GROUP_TYPE_AVCHATROOM;
                g.info.groupName = groupID;
                g.info.groupAddOpt = V2TIMGroupInfo.V2TIM_GROUP_ADD_ANY;
                g.info.createTime = System.currentTimeMillis() / 1000;
                s.groups.put(groupID, g);
            }
            if (g.members.containsKey(me)) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_ALLREADY_MEMBER, "already a member");
                return;
            }
            if (g.info.groupAddOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_FORBID) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_PERMISSION_DENY, "group forbids joining");
                return;
            }
            if (GROUP_TYPE_PUBLIC.equals(g.info.groupType) && g.info.groupAddOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH) {
                V2TIMGroupApplication app = new V2TIMGroupApplication();
                V2TIMUserFullInfo p = s.profile(me);
                app.groupID = groupID;
                app.fromUser = me;
                app.fromUserNickName = p.nickName;
                app.fromUserFaceUrl = p.faceUrl;
                app.toUser = g.info.owner;
                app.addTime = System.currentTimeMillis() / 1000;
                app.requestMsg = message;
                g.applications.add(app);
                V2TIMLocalServer.ok(callback);
                return;
            }
            s.addMember(g, me, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        }
        V2TIMLocalServer.ok(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            V2TIMLocalServer.Group g = s.groups.get(groupID);
            if (g == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            V2TIMGroupMemberFullInfo m = g.members.get(s.loginUser);
            if (m == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_NOT_MEMBER, "not a member");
                return;
            }
            if (m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER
                    && !GROUP_TYPE_WORK.equals(g.info.groupType)) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_PERMISSION_DENY, "the owner cannot quit");
                return;
            }
            g.members.remove(s.loginUser);
        }
        V2TIMLocalServer.ok(callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            V2TIMLocalServer.Group g = s.groups.get(groupID);
            if (g == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            V2TIMGroupMemberFullInfo m = g.members.get(s.loginUser);
            if (m == null || m.role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_PERMISSION_DENY, "only the owner can dismiss");
                return;
            }
            s.groups.remove(groupID);
        }
        V2TIMLocalServer.ok(callback);
    }
}
