// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): result of inviting/removing one member
// Part of a small in-process replacement: all state lives in V2TIMLocalServer, in this process.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberOperationResult {
    public static final int V2TIM_OPERATION_RESULT_FAIL = 0;
    public static final int V2TIM_OPERATION_RESULT_SUCC = 1;
    public static final int V2TIM_OPERATION_RESULT_INVALID = 2;
    public static final int V2TIM_OPERATION_RESULT_PENDING = 3;
    public static final int V2TIM_OPERATION_RESULT_OVERLIMIT = 4;

    String memberID;
    int result;

    public int getResult() {
        return result;
    }

    /** A short text for the result code, for showing to the user. */
    public String getResultMsg() {
        switch (result) {
            case V2TIM_OPERATION_RESULT_SUCC: return "success";
            case V2TIM_OPERATION_RESULT_INVALID: return "invalid member";
            case V2TIM_OPERATION_RESULT_PENDING: return "pending approval";
            case V2TIM_OPERATION_RESULT_OVERLIMIT: return "group is full";
            default: return "failed";
        }
    }
}
