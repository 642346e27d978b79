// Stand-in for the Tencent cloud-game SDK's init-auth response (com.tencent.gamematrix.gmcg.sdk.service.CGInitAuthResp).
// No server sends one here; callers only pass it on.
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGInitAuthResp {
}
