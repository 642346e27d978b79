// Stand-in for the Tencent cloud-game SDK's init-auth answer (com.tencent.gamematrix.gmcg.sdk.service.CGInitAuthResp).
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGInitAuthResp extends CGCommonResp {
}
