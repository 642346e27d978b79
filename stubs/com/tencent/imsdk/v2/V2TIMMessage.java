// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): a message
// Part of a small in-process replacement: all state lives in V2TIMLocalServer, in this process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_PRIORITY_LOW = 3;

    public static final int V2TIM_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    String msgID;
    long timestamp;
    long seq;
    String sender;
    String nickName;
    String faceUrl;
    /** C2C receiver (null for group messages). */
    String receiver;
    String groupID;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    int status = V2TIM_MSG_STATUS_SENDING;
    int priority = V2TIM_PRIORITY_DEFAULT;
    boolean peerRead;
    String localCustomData;
    final List<String> groupAtUserList = new ArrayList<>();

    public String getMsgID() {
        return msgID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** For a one-to-one message, the other party as seen by the logged-in user; null for group messages. */
    public String getUserID() {
        if (groupID != null) {
            return null;
        }
        // The peer is worked out from whoever is logged in at the time of the call. After logout,
        // an own message therefore gives back its sender. In the real SDK the peer is fixed on the
        // message.
        String me = V2TIMLocalServer.get().loginUser;
        return sender != null && sender.equals(me) ? receiver : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public int getStatus() {
        return status;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMLocalServer.get().loginUser);
    }

    /** Whether the logged-in user has read it (own messages count as read). */
    public boolean isRead() {
        return isSelf() || V2TIMLocalServer.get().isReadByMe(this);
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    public void setLocalCustomData(String localCustomData) {
        this.localCustomData = localCustomData;
    }

    public List<String> getGroupAtUserList() {
        return groupAtUserList;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{msgID=" + msgID + ", sender=" + sender + ", receiver=" + receiver + ", groupID=" + groupID
                + ", elemType=" + elemType + ", status=" + status + "}";
    }
}
