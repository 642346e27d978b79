// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): messages: create, send, history, read, delete, receive options
// Part of a small in-process replacement: all state lives in V2TIMLocalServer, in this process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class V2TIMMessageManager {
    private static V2TIMLocalServer server() {
        return V2TIMLocalServer.get();
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !server().advancedListeners.contains(listener)) {
            server().advancedListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        server().advancedListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = server().newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        m.textElem = new V2TIMTextElem();
        m.textElem.text = text;
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, String extension) {
        V2TIMMessage m = server().newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        m.customElem = new V2TIMCustomElem();
        m.customElem.data = data;
        m.customElem.description = description;
        m.customElem.extension = extension;
        return m;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = server().newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        m.imageElem = new V2TIMImageElem(imagePath, m.msgID);
        return m;
    }

    /** Sends as the logged-in user to receiver (one-to-one) or into groupID. The offline push info is ignored. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
            Object offlinePushInfo, V2TIMValueCallback<? super V2TIMMessage> callback) {
        V2TIMLocalServer s = server();
        String me = s.loginUser;
        if (message == null) {
            V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS, "message is null");
            return null;
        }
        if (me == null) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return message.msgID;
        }
        if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE && message.imageElem.path != null
                && !new java.io.File(message.imageElem.path).exists()) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS, "image file not found");
            return message.msgID;
        }
        if (message.seq != 0) {
            // sending an already delivered message again sends a new copy of it
            V2TIMMessage copy = server().newMessage(message.elemType);
            copy.textElem = message.textElem;
            copy.customElem = message.customElem;
            copy.imageElem = message.imageElem;
            copy.localCustomData = message.localCustomData;
            message = copy;
        }
        // Progress is reported once, as 100, before delivery and whatever its outcome, for every
        // element type. The real SDK reports upload progress for media messages as the upload
        // goes.
        if (callback instanceof V2TIMSendCallback) {
            V2TIMSendCallback<?> sc = (V2TIMSendCallback<?>) callback;
            s.post(() -> sc.onProgress(100));
        }
        // onlineUserOnly is not passed on, so such a message is stored and shows up in history
        // like any other. In the real SDK an online-only message is not saved and does not reach
        // offline users.
        int code = s.deliver(me, message, receiver, groupID, priority);
        if (code == 0) {
            V2TIMLocalServer.ok(callback, message);
        } else {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMLocalServer.fail(callback, code, "send failed");
        }
        return message.msgID;
    }

    /**
     * Stores a message in the logged-in user's one-to-one conversation with userID without sending it: sender is
     * the logged-in user or the peer, and the peer never sees it.
     */
    public void insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender,
            V2TIMValueCallback<? super V2TIMMessage> callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            String me = s.loginUser;
            if (me == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (message == null || userID == null || userID.isEmpty()) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS, "message or userID is empty");
                return;
            }
            String from = userID.equals(sender) ? userID : me;
            V2TIMUserFullInfo p = s.profile(from);
            message.sender = from;
            message.receiver = from.equals(me) ? userID : me;
            message.groupID = null;
            message.nickName = p.nickName;
            message.faceUrl = p.faceUrl;
            message.seq = s.nextSeq++;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            s.messages.add(message);
            Set<String> hidden = s.deletedByUser.get(userID);
            if (hidden == null) {
                hidden = new HashSet<>();
                s.deletedByUser.put(userID, hidden);
            }
            hidden.add(message.msgID);
        }
        V2TIMLocalServer.ok(callback, message);
    }

    /** Pages back (or forward) through a conversation; older pages come newest first, as the SDK returns them. */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<? super List<V2TIMMessage>> callback) {
        V2TIMLocalServer s = server();
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (s) {
            String me = s.loginUser;
            if (me == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            String convID;
            if (option.groupID != null && !option.groupID.isEmpty()) {
                convID = V2TIMLocalServer.groupConvID(option.groupID);
            } else if (option.userID != null && !option.userID.isEmpty()) {
                convID = V2TIMLocalServer.c2cConvID(option.userID);
            } else {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS, "no userID or groupID");
                return;
            }
            List<V2TIMMessage> all = s.conversationMessages(me, convID);
            long anchor = option.lastMsg != null ? option.lastMsg.seq : option.lastMsgSeq;
            // Cloud and local get types are treated alike here, and both page through the one
            // in-process store. In the real SDK the local types read only what this device has
            // cached.
            boolean newer = option.getType == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG
                    || option.getType == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_NEWER_MSG;
            int count = option.count <= 0 ? 20 : option.count;
            if (newer) {
                for (V2TIMMessage m : all) {
                    if (m.seq > anchor && page.size() < count) {
                        page.add(m);
                    }
                }
            } else {
                for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
                    V2TIMMessage m = all.get(i);
                    if (anchor <= 0 || m.seq < anchor) {
                        page.add(m);
                    }
                }
            }
        }
        V2TIMLocalServer.ok(callback, page);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        if (s.loginUser == null) {
            V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        s.markRead(s.loginUser, V2TIMLocalServer.c2cConvID(userID));
        V2TIMLocalServer.ok(callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        if (s.loginUser == null) {
            V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        s.markRead(s.loginUser, V2TIMLocalServer.groupConvID(groupID));
        V2TIMLocalServer.ok(callback);
    }

    /** Deletes the messages for the logged-in user only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Set<String> deleted = s.deletedByUser.get(s.loginUser);
            if (deleted == null) {
                deleted = new HashSet<>();
                s.deletedByUser.put(s.loginUser, deleted);
            }
            if (messages != null) {
                for (V2TIMMessage m : messages) {
                    deleted.add(m.msgID);
                }
            }
        }
        V2TIMLocalServer.ok(callback);
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        // This hides the message from this user's history queries exactly as deleteMessages does.
        // The real SDK removes only the local copy, so the message can come back when history is
        // fetched from the cloud.
        deleteMessages(message == null ? null : Collections.singletonList(message), callback);
    }

    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (userIDList != null) {
                for (String id : userIDList) {
                    s.setRecvOpt(s.loginUser, V2TIMLocalServer.c2cConvID(id), opt);
                }
            }
        }
        V2TIMLocalServer.ok(callback);
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMReceiveMessageOptInfo>> callback) {
        V2TIMLocalServer s = server();
        List<V2TIMReceiveMessageOptInfo> list = new ArrayList<>();
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (userIDList != null) {
                for (String id : userIDList) {
                    V2TIMReceiveMessageOptInfo info = new V2TIMReceiveMessageOptInfo();
                    info.userID = id;
                    info.c2CReceiveMessageOpt = s.recvOpt(s.loginUser, V2TIMLocalServer.c2cConvID(id));
                    list.add(info);
                }
            }
        }
        V2TIMLocalServer.ok(callback, list);
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            V2TIMLocalServer.Group g = s.groups.get(groupID);
            if (g == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (s.loginUser == null || !g.members.containsKey(s.loginUser)) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_NOT_MEMBER, "not a member");
                return;
            }
            s.setRecvOpt(s.loginUser, V2TIMLocalServer.groupConvID(groupID), opt);
        }
        V2TIMLocalServer.ok(callback);
    }
}
