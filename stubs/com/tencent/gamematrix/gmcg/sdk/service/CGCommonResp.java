// Stand-in for the Tencent cloud-game SDK's common server answer (com.tencent.gamematrix.gmcg.sdk.service.CGCommonResp):
// a return code (0 is success) and its message.
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGCommonResp {
    public int ret;
    public String msg;

    public boolean isOk() {
        return ret == 0;
    }
}
