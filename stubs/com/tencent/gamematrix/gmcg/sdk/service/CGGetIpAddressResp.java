// Stand-in for the Tencent cloud-game SDK's ip-address answer (com.tencent.gamematrix.gmcg.sdk.service.CGGetIpAddressResp).
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGGetIpAddressResp extends CGCommonResp {
    public String ip;
}
