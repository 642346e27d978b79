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
}
