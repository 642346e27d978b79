// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): read receipt
// Part of a small in-process replacement: all state lives in V2TIMLocalServer, in this process.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    String msgID;
    String userID;
    String groupID;
    long timestamp;
    boolean peerRead;
    long readCount;
    long unreadCount;

    public String getMsgID() {
        return msgID;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUnreadCount() {
        return unreadCount;
    }
}
