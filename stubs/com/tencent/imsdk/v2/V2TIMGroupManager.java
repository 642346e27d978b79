// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): groups: create, info, members, invite, remove, join requests
// Part of a small in-process replacement: all state lives in V2TIMLocalServer, in this process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 1;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = 2;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 4;

    private static final int MEMBER_PAGE = 100;

    private static V2TIMLocalServer server() {
        return V2TIMLocalServer.get();
    }

    private static boolean canManage(V2TIMLocalServer.Group g, String user) {
        V2TIMGroupMemberFullInfo m = g.members.get(user);
        return m != null && m.role >= V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
    }

    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<? super String> callback) {
        V2TIMLocalServer s = server();
        String groupID;
        synchronized (s) {
            String me = s.loginUser;
            if (me == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (info == null || info.groupType == null || info.groupName == null || info.groupName.isEmpty()) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS, "group type and name are required");
                return;
            }
            groupID = info.groupID == null || info.groupID.isEmpty() ? s.newGroupID() : info.groupID;
            if (s.groups.containsKey(groupID)) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS, "groupID already used");
                return;
            }
            V2TIMLocalServer.Group g = new V2TIMLocalServer.Group();
            V2TIMGroupInfo gi = info.copy();
            gi.groupID = groupID;
            gi.owner = me;
            gi.createTime = System.currentTimeMillis() / 1000;
            g.info.groupID = gi.groupID;
            g.info.groupType = gi.groupType;
            g.info.groupName = gi.groupName;
            g.info.introduction = gi.introduction;
            g.info.notification = gi.notification;
            g.info.faceUrl = gi.faceUrl;
            g.info.owner = gi.owner;
            g.info.createTime = gi.createTime;
            g.info.groupAddOpt = gi.groupAddOpt;
            s.addMember(g, me, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER);
            if (memberList != null) {
                for (V2TIMCreateGroupMemberInfo m : memberList) {
                    if (m.userID != null && !m.userID.equals(me)) {
                        s.addMember(g, m.userID, m.role);
                    }
                }
            }
            // No group listener hears of the new group here, while the IM SDK reports it through
            // V2TIMGroupListener.onGroupCreated.
            s.groups.put(groupID, g);
        }
        V2TIMLocalServer.ok(callback, groupID);
    }

    public void getJoinedGroupList(V2TIMValueCallback<? super List<V2TIMGroupInfo>> callback) {
        V2TIMLocalServer s = server();
        List<V2TIMGroupInfo> list = new ArrayList<>();
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // Here every joined group is listed, AVChatRoom groups included; the IM SDK leaves
            // live-broadcast (AVChatRoom) groups out of this list.
            for (V2TIMLocalServer.Group g : s.groups.values()) {
                if (g.members.containsKey(s.loginUser)) {
                    list.add(s.groupView(g, s.loginUser));
                }
            }
        }
        V2TIMLocalServer.ok(callback, list);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<? super List<V2TIMGroupInfoResult>> callback) {
        V2TIMLocalServer s = server();
        List<V2TIMGroupInfoResult> list = new ArrayList<>();
        // Unlike the IM SDK, which fails group calls made before login, this stub answers without
        // checking loginUser.
        synchronized (s) {
            if (groupIDList != null) {
                for (String id : groupIDList) {
                    V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
                    V2TIMLocalServer.Group g = s.groups.get(id);
                    if (g == null) {
                        r.resultCode = V2TIMLocalServer.ERR_SVR_GROUP_NOT_FOUND;
                        r.resultMessage = "group not found";
                        r.groupInfo = new V2TIMGroupInfo();
                        r.groupInfo.groupID = id;
                    } else {
                        r.resultMessage = "";
                        r.groupInfo = s.groupView(g, s.loginUser);
                    }
                    list.add(r);
                }
            }
        }
        V2TIMLocalServer.ok(callback, list);
    }

    /** Owner and admins may change name, introduction, notification, face and join option. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            V2TIMLocalServer.Group g = info == null ? null : s.groups.get(info.groupID);
            if (g == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!canManage(g, s.loginUser)) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_PERMISSION_DENY, "permission denied");
                return;
            }
            if (info.groupName != null) {
                g.info.groupName = info.groupName;
            }
            if (info.introduction != null) {
                g.info.introduction = info.introduction;
            }
            if (info.notification != null) {
                g.info.notification = info.notification;
            }
            if (info.faceUrl != null) {
                g.info.faceUrl = info.faceUrl;
            }
            // The IM SDK changes only the fields the caller set. Here null strings are skipped,
            // but groupAddOpt is always copied, and a caller's V2TIMGroupInfo can only carry
            // V2TIM_GROUP_ADD_AUTH, so each update sets the group back to that option.
            g.info.groupAddOpt = info.groupAddOpt;
        }
        V2TIMLocalServer.ok(callback);
    }

    /** Pages of 100 members; nextSeq 0 starts at the first, and a result nextSeq of 0 means the end. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<? super V2TIMGroupMemberInfoResult> callback) {
        V2TIMLocalServer s = server();
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        synchronized (s) {
            V2TIMLocalServer.Group g = s.groups.get(groupID);
            if (g == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            List<V2TIMGroupMemberFullInfo> all = new ArrayList<>();
            for (String id : g.members.keySet()) {
                V2TIMGroupMemberFullInfo m = s.memberView(groupID, id);
                boolean keep = filter == V2TIM_GROUP_MEMBER_FILTER_ALL
                        || ((filter & V2TIM_GROUP_MEMBER_FILTER_OWNER) != 0 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER)
                        || ((filter & V2TIM_GROUP_MEMBER_FILTER_ADMIN) != 0 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN)
                        || ((filter & V2TIM_GROUP_MEMBER_FILTER_COMMON) != 0 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                if (keep) {
                    all.add(m);
                }
            }
            int from = (int) Math.max(0, Math.min(nextSeq, all.size()));
            int to = Math.min(all.size(), from + MEMBER_PAGE);
            result.memberInfoList.addAll(all.subList(from, to));
            result.nextSeq = to >= all.size() ? 0 : to;
        }
        V2TIMLocalServer.ok(callback, result);
    }

    /** Work groups let any member invite; other groups need the owner or an admin. */
    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<? super List<V2TIMGroupMemberOperationResult>> callback) {
        V2TIMLocalServer s = server();
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        synchronized (s) {
            V2TIMLocalServer.Group g = s.groups.get(groupID);
            if (g == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            boolean allowed = V2TIMManager.GROUP_TYPE_WORK.equals(g.info.groupType)
                    ? g.members.containsKey(s.loginUser) : canManage(g, s.loginUser);
            if (!allowed || V2TIMManager.GROUP_TYPE_AVCHATROOM.equals(g.info.groupType)) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_PERMISSION_DENY, "permission denied");
                return;
            }
            if (userList != null) {
                for (String id : userList) {
                    V2TIMGroupMemberOperationResult r = new V2TIMGroupMemberOperationResult();
                    r.memberID = id;
                    if (id == null || id.isEmpty()) {
                        r.result = V2TIMGroupMemberOperationResult.V2TIM_OPERATION_RESULT_INVALID;
                    } else if (g.members.containsKey(id)) {
                        r.result = V2TIMGroupMemberOperationResult.V2TIM_OPERATION_RESULT_SUCC;
                    } else if (g.members.size() >= g.info.memberMaxCount) {
                        r.result = V2TIMGroupMemberOperationResult.V2TIM_OPERATION_RESULT_OVERLIMIT;
                    } else {
                        // Invited users join without any event here, while the IM SDK tells group
                        // listeners through onMemberInvited.
                        s.addMember(g, id, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                        r.result = V2TIMGroupMemberOperationResult.V2TIM_OPERATION_RESULT_SUCC;
                    }
                    results.add(r);
                }
            }
        }
        V2TIMLocalServer.ok(callback, results);
    }

    /** The owner removes anyone but themself; an admin removes plain members. */
    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<? super List<V2TIMGroupMemberOperationResult>> callback) {
        V2TIMLocalServer s = server();
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        synchronized (s) {
            V2TIMLocalServer.Group g = s.groups.get(groupID);
            if (g == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            V2TIMGroupMemberFullInfo me = g.members.get(s.loginUser);
            if (me == null || me.role < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_PERMISSION_DENY, "permission denied");
                return;
            }
            if (memberList != null) {
                for (String id : memberList) {
                    V2TIMGroupMemberOperationResult r = new V2TIMGroupMemberOperationResult();
                    r.memberID = id;
                    V2TIMGroupMemberFullInfo m = g.members.get(id);
                    if (m == null) {
                        r.result = V2TIMGroupMemberOperationResult.V2TIM_OPERATION_RESULT_INVALID;
                    } else if (m.role >= me.role) {
                        r.result = V2TIMGroupMemberOperationResult.V2TIM_OPERATION_RESULT_FAIL;
                    } else {
                        // The removal raises no group listener event here, unlike the IM SDK's
                        // onMemberKicked, so other views see it only when they fetch the member
                        // list again.
                        g.members.remove(id);
                        r.result = V2TIMGroupMemberOperationResult.V2TIM_OPERATION_RESULT_SUCC;
                    }
                    results.add(r);
                }
            }
        }
        V2TIMLocalServer.ok(callback, results);
    }

    /** The join requests of the groups the logged-in user owns or administers. */
    public void getGroupApplicationList(V2TIMValueCallback<? super V2TIMGroupApplicationResult> callback) {
        V2TIMLocalServer s = server();
        V2TIMGroupApplicationResult result = new V2TIMGroupApplicationResult();
        synchronized (s) {
            if (s.loginUser == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMLocalServer.Group g : s.groups.values()) {
                if (canManage(g, s.loginUser)) {
                    for (V2TIMGroupApplication a : g.applications) {
                        result.groupApplicationList.add(a);
                        if (a.handleStatus == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED) {
                            result.unreadCount++;
                        }
                    }
                }
            }
        }
        V2TIMLocalServer.ok(callback, result);
    }

    private void handleApplication(V2TIMGroupApplication application, String reason, boolean agree, V2TIMCallback callback) {
        V2TIMLocalServer s = server();
        synchronized (s) {
            V2TIMLocalServer.Group g = application == null ? null : s.groups.get(application.groupID);
            if (g == null) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!canManage(g, s.loginUser)) {
                V2TIMLocalServer.fail(callback, V2TIMLocalServer.ERR_SVR_GROUP_PERMISSION_DENY, "permission denied");
                return;
            }
            application.handleStatus = V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF;
            application.handleResult = agree ? V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_AGREE
                    : V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_REFUSE;
            application.handledMsg = reason;
            if (agree && !g.members.containsKey(application.fromUser)) {
                // In this stub the approved applicant gets no notification and no member-joined
                // event, both of which the IM SDK sends when a join request is accepted.
                s.addMember(g, application.fromUser, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            }
        }
        V2TIMLocalServer.ok(callback);
    }
}
