// Stand-in for the Tencent cloud-game SDK's queue position (com.tencent.gamematrix.gmcg.api.model.GmCgPlayQueueInfo).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgPlayQueueInfo {
    public int pWaitPos;
    public int pWaitSec;
}
