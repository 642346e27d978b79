// Stand-in for the Tencent cloud-game SDK's game config (com.tencent.gamematrix.gmcg.api.model.GmCgGameConfigInfo):
// the 60 Hz codec flags ("1" when the game offers it) XfCgWebRtcFactory reads.
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgGameConfigInfo {
    public String pCodecs1080P60Hz;
    public String pCodecs720P60Hz;
}
