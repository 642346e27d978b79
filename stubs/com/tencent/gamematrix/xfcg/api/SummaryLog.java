// Stand-in for the Tencent RTC SDK's session summary log (com.tencent.gamematrix.xfcg.api.SummaryLog): a one-line
// summary of a session's end, from its context and, on success, its last stats report.
package com.tencent.gamematrix.xfcg.api;

import org.pelvoria.RTCStatsReport;

public final class SummaryLog {
    private static final SummaryLog INSTANCE = new SummaryLog();

    private SummaryLog() {
    }

    public static SummaryLog get() {
        return INSTANCE;
    }

    public String onStreamingFail(CGSessionCtx ctx) {
        return summary("fail", ctx) + "}";
    }

    public String onStreamingSuccess(CGSessionCtx ctx, RTCStatsReport report) {
        return summary("success", ctx) + ", stats=" + (report == null ? 0 : report.getStatsMap().size()) + "}";
    }

    private static String summary(String result, CGSessionCtx ctx) {
        return "{result=" + result + (ctx == null ? "" : ", user=" + ctx.getUserId() + ", game=" + ctx.getCgGameId());
    }
}
