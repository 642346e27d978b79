// Stand-in for the Tencent cloud-game SDK's server answer CGQuerySaturationResp (com.tencent.gamematrix.gmcg.sdk.service): only the
// common return code and message are read.
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGQuerySaturationResp extends CGCommonResp {
}
