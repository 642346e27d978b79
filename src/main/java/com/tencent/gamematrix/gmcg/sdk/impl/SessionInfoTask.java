/*
 * Handles a data-channel task by building a streaming summary log and sending it to the remote
 * client on channel 3. When the WebRTC SDK exists, RTC stats are fetched asynchronously and the
 * log is built in that callback. Otherwise the log is built at once with a null report.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.api.SummaryLog;
import com.tencent.gamematrix.xfcg.compat.XfCgWebRtcCompat;

import org.pelvoria.RTCStatsReport;

class SessionInfoTask extends CGDataChannelTask {

    final CGPlaySessionImpl session;

    public SessionInfoTask(CGPlaySessionImpl session) {
        this.session = session;
    }

    @Override
    public void execute(String m) {
        XfCgWebRtcCompat webRtcSdk = session.mWebRTCSdk;
        if (webRtcSdk == null) {
            reportSummaryLog(m, null);
        } else {
            webRtcSdk.getRtcStats(report -> onRtcStatsReportBody(m, report));
        }
    }

    private void onRtcStatsReportBody(String m, RTCStatsReport report) {
        reportSummaryLog(m, report);
    }

    private void reportSummaryLog(String m, RTCStatsReport report) {
        final String summaryLog = SummaryLog.get().onStreamingSuccess(session.mSessionCtx, report);
        if (summaryLog == null) {
            CGLog.w("client session info task execute failed caused log is null");
            return;
        }
        // The field is read again rather than reused from execute, so a session whose SDK is null
        // by now skips the send after the log is built.
        if (session.mWebRTCSdk == null) {
            CGLog.w("client session info task execute failed caused rtc is null");
            return;
        }
        CGLog.i(m + " sendChannelDataToRemoteClient(3): " + summaryLog);

        session.mWebRTCSdk.sendChannelDataToRemoteClient(3, summaryLog);
    }
}
