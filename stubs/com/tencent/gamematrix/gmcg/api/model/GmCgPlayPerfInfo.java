// Stand-in for the Tencent cloud-game SDK's performance sample (com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo).
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgPlayPerfInfo {
    public long pVideoRtt;
    public long pVideoPacketsLost;
    public long pVideoPacketsReceived;
    public long pVideoStutterLatency;
    public double pLostRateNet;
}
