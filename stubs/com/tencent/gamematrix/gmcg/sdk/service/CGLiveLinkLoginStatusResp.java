// Stand-in for the Tencent cloud-game SDK's server answer CGLiveLinkLoginStatusResp (com.tencent.gamematrix.gmcg.sdk.service): only the
// common return code and message are read.
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGLiveLinkLoginStatusResp extends CGCommonResp {
}
