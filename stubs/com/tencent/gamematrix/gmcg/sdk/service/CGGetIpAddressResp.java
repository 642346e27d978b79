// Stand-in for the Tencent cloud-game SDK's ip-address response (com.tencent.gamematrix.gmcg.sdk.service.CGGetIpAddressResp).
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGGetIpAddressResp {
    public String ip;
}
