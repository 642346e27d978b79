// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): a request to join a group
// Part of a small in-process replacement: all state lives in V2TIMLocalServer, in this process.
package com.tencent.imsdk.v2;

public class V2TIMGroupApplication {
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED = 0;
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_OTHER = 1;
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF = 2;
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_RESULT_REFUSE = 0;
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_RESULT_AGREE = 1;
    public static final int V2TIM_GROUP_JOIN_APPLICATION_NEED_APPROVED_BY_ADMIN = 0;

    String groupID;
    String fromUser;
    String fromUserNickName;
    String fromUserFaceUrl;
    String toUser;
    long addTime;
    String requestMsg;
    String handledMsg;
    int handleStatus = V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED;
    int handleResult;
    int type = V2TIM_GROUP_JOIN_APPLICATION_NEED_APPROVED_BY_ADMIN;

    public String getGroupID() {
        return groupID;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public int getHandleStatus() {
        return handleStatus;
    }

    public int getType() {
        return type;
    }
}
