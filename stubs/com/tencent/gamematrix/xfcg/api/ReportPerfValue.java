// Stand-in for the Tencent RTC SDK's reported performance value (com.tencent.gamematrix.xfcg.api.ReportPerfValue):
// a PerfValue with the decode-rate and video-bitrate bounds.
package com.tencent.gamematrix.xfcg.api;

public class ReportPerfValue extends PerfValue {
    public double minDecodeRate;
    public double maxDecodeRate;
    public long minVideoBitrate;
    public long maxVideoBitrate;
}
