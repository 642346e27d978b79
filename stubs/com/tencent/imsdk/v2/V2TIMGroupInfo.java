// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): group info
// Part of a small in-process replacement: all state lives in V2TIMLocalServer, in this process.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    public static final int V2TIM_GROUP_ADD_FORBID = 0;
    public static final int V2TIM_GROUP_ADD_AUTH = 1;
    public static final int V2TIM_GROUP_ADD_ANY = 2;

    String groupID;
    String groupType;
    String groupName;
    String introduction;
    String notification;
    String faceUrl;
    String owner;
    int memberCount;
    /**
     * In this stub memberMaxCount starts at a fixed 2000 and has no getter, while the IM SDK's
     * V2TIMGroupInfo reports the group's limit through getMemberMaxCount.
     */
    int memberMaxCount = 2000;
    int role;
    long createTime;
    /**
     * Unlike the IM SDK, this class has no getter or setter for groupAddOpt, so an object built by
     * a caller keeps V2TIM_GROUP_ADD_AUTH.
     */
    int groupAddOpt = V2TIM_GROUP_ADD_AUTH;
    int recvOpt;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /** The logged-in user's role in the group. */
    public int getRole() {
        return role;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRecvOpt() {
        return recvOpt;
    }

    V2TIMGroupInfo copy() {
        V2TIMGroupInfo c = new V2TIMGroupInfo();
        c.groupID = groupID;
        c.groupType = groupType;
        c.groupName = groupName;
        c.introduction = introduction;
        c.notification = notification;
        c.faceUrl = faceUrl;
        c.owner = owner;
        c.memberCount = memberCount;
        c.memberMaxCount = memberMaxCount;
        c.role = role;
        c.createTime = createTime;
        c.groupAddOpt = groupAddOpt;
        c.recvOpt = recvOpt;
        return c;
    }
}
