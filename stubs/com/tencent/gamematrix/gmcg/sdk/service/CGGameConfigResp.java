// Stand-in for the Tencent cloud-game SDK's game config answer (com.tencent.gamematrix.gmcg.sdk.service.CGGameConfigResp):
// the game's id and whether it may be allocated now.
package com.tencent.gamematrix.gmcg.sdk.service;

public class CGGameConfigResp extends CGCommonResp {
    public String gameId;
    public boolean allowAllocate = true;
}
