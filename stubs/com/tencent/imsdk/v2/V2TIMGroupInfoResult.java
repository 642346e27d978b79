// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, 7.x, not served): group info lookup result
// Part of a small in-process replacement: all state lives in V2TIMLocalServer, in this process.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    int resultCode;
    String resultMessage;
    V2TIMGroupInfo groupInfo;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
