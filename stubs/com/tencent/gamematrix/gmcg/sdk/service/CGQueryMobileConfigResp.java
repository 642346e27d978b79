// Stand-in for the Tencent cloud-game SDK's server answer CGQueryMobileConfigResp (com.tencent.gamematrix.gmcg.sdk.service): only the
// common return code and message are read.
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGQueryMobileConfigResp extends CGCommonResp {
}
