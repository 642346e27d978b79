/*
 * Bundles one of eleven unrelated deferred calls into a single Runnable. Four untyped argument
 * slots and an integer selector are stored, and run() casts the slots to whatever types the chosen
 * branch needs. Targets include a DatePickerView date setter, a video view message callback,
 * trace-route result logging and reporting, SolarEngine setup, remote config, event queries, file
 * logging, a game session, render view setup and a peer connection client. Each selector must be
 * paired with correctly typed slots, because a mismatch appears only as a ClassCastException when
 * run() executes.
 */
package com.privilin.cloudpc.android.widget.datepicker;

import android.content.Context;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.NetworkDetectInfo;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.widgets.AbsIjkVideoView;
import com.sellemex.LDNetDiagnoService.NetworkDetector;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.core.SolarEngine;
import com.reyun.solar.engine.remoteconfig.OnRemoteConfigReceivedGenericsData;
import com.reyun.solar.engine.remoteconfig.api.GetRemoteConfigService;
import com.reyun.solar.engine.report.EventLibraryManager;
import com.reyun.solar.engine.utils.SolarEngineFileLogger;
import com.tencent.gamematrix.gmcg.sdk.impl.CGPlaySessionImpl;
import com.tencent.gamematrix.xfcg.rtc.settings.XfRenderViewSettings;
import com.tencent.gamematrix.xfcg.rtc.video.VideoFramePerformance;

import org.pelvoria.EglBase;
import org.pelvoria.RendererCommon;
import org.webrtc.privilin.PeerConnectionClient;

public final class SwitchDispatchRunnable implements Runnable {
    /**
     * Values 0 to 9 pick a branch in run(), and any other value takes the default
     * PeerConnectionClient branch.
     */
    public final int selector;
    /**
     * The slots have no fixed meaning. For example, arg1 is the OnSendMessageListener for selector
     * 1 but the SolarEngineConfig for selector 4.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public SwitchDispatchRunnable(Object arg2, Object arg3, Object arg1, Object arg4, int selector) {
        this.selector = selector;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg1 = arg1;
        this.arg4 = arg4;
    }

    public SwitchDispatchRunnable(Object arg3, Object arg1, Object arg4, String arg2, int selector) {
        this.selector = selector;
        this.arg3 = arg3;
        this.arg1 = arg1;
        this.arg4 = arg4;
        this.arg2 = arg2;
    }

    public SwitchDispatchRunnable(Object arg3, String arg2, Object arg1, Object arg4, int selector) {
        this.selector = selector;
        this.arg3 = arg3;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg4 = arg4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        Object arg4 = this.arg4;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        Object arg3 = this.arg3;
        switch (i) {
            // setDate receives arg2, arg3 and arg1 in that order, so the slot a string was stored
            // in decides its position, whatever constructor parameter it came through.
            case 0:
                ((DatePickerView) arg4).setDate((String) arg2, (String) arg3, (String) arg1);
                return;
            case 1:
                AbsIjkVideoView.runSendMessageCallback((OnSendMessageListener) arg1);
                return;
            case 2:
                // arg1 must really be a NetworkDetector.NullDetectListener, because its detector
                // field is read. arg2 is the target key and arg3 the trace log.
                NetworkDetector.DetectListener detectListener = (NetworkDetector.DetectListener) arg1;
                String target = (String) arg2;
                String traceLog = (String) arg3;
                NetworkDetector networkDetector = ((NetworkDetector.NullDetectListener) detectListener).detector;
                LogUtils.i("DefaultNetworkDetectorListener", "TraceRoute \u68c0\u6d4b\u5b8c\u6210 [" + target + "]");
                // A null, empty or whitespace-only log is dropped after the completion line is
                // logged, and nothing is reported.
                if (traceLog == null || traceLog.trim().isEmpty()) {
                    return;
                }
                try {
                    NetworkDetectInfo networkDetectInfo = new NetworkDetectInfo();
                    // The target is the key into both targetUrls and telnetPorts. The reported
                    // host is the mapped URL when one exists, otherwise the raw target.
                    String targetUrl = (String) networkDetector.targetUrls.get(target);
                    networkDetectInfo.host = targetUrl != null ? targetUrl : target;
                    Integer port = networkDetector.telnetPorts.get(target);
                    // A port is derived from the URL only when telnetPorts has no entry and a URL
                    // mapping exists.
                    if (port == null && targetUrl != null) {
                        port = netutils.PortResolver.resolvePort(targetUrl);
                    }
                    // Example: a target with neither a telnetPorts entry nor a targetUrls entry is
                    // reported with host equal to the target and port 80.
                    networkDetectInfo.port = port != null ? port.intValue() : 80;
                    networkDetectInfo.traceRouteLog = traceLog;
                    LogUtils.i("DefaultNetworkDetectorListener", " TraceRoute \u68c0\u6d4b\u7ed3\u679c: " + networkDetectInfo.toString());
                    // The info is recorded as event 11053 in its string form, with cid, uid and
                    // clientTransId passed as the new instance holds them, since this branch never
                    // assigns them.
                    CountlyUtil.recordEvent("11053", networkDetectInfo.toString(), networkDetectInfo.cid, networkDetectInfo.uid, networkDetectInfo.clientTransId);
                    return;
                } catch (Exception e) {
                    DialogHelper.INSTANCE.logExceptionMessage(e, new StringBuilder("\u4e0a\u62a5 TraceRoute \u68c0\u6d4b\u7ed3\u679c\u65f6\u53d1\u751f\u5f02\u5e38: "), "DefaultNetworkDetectorListener");
                    return;
                }
            case 3:
                // Selector 3 only debug-logs an interim target and log pair and reports nothing.
                String updateTarget = (String) arg2;
                String updateLog = (String) arg3;
                LogUtils.d("DefaultNetworkDetectorListener", "TraceRoute \u66f4\u65b0 [" + updateTarget + "]: " + updateLog);
                return;
            case 4:
                ((SolarEngine) arg3).init((SolarEngineConfig) arg1, (Context) arg4, (String) arg2);
                return;
            case 5:
                ((GetRemoteConfigService) arg3).fetch((OnRemoteConfigReceivedGenericsData) arg4, (String) arg2, arg1);
                return;
            case 6:
                ((EventLibraryManager) arg3).queryEvents((String) arg2, (String[]) arg1, (EventLibraryManager.EventLibraryDatabaseResultListener) arg4);
                return;
            case 7:
                ((SolarEngineFileLogger) arg4).write((String) arg2, (String) arg3, (String) arg1);
                return;
            case 8:
                // arg1 holds the session and arg4 the String array, as the dedicated session
                // constructor stores them.
                CGPlaySessionImpl.K((CGPlaySessionImpl) arg1, (String[]) arg4, (String) arg2, (String) arg3);
                return;
            case 9:
                // arg2 is the settings, arg3 the frame performance listener, arg1 the EglBase
                // context and arg4 the renderer events.
                XfRenderViewSettings.runSetupRenderView((XfRenderViewSettings) arg2, (VideoFramePerformance.Listener) arg3, (EglBase.Context) arg1, (RendererCommon.RendererEvents) arg4);
                return;
            default:
                // Every unmatched selector lands here, so arg3 must be a PeerConnectionClient and
                // arg4 a Context.
                PeerConnectionClient.l((PeerConnectionClient) arg3, (String) arg2, (PeerConnectionClient.PeerConnectionParameters) arg1, (Context) arg4);
                return;
        }
    }

    public SwitchDispatchRunnable(SolarEngineFileLogger logger, String arg2, String arg3, String arg1) {
        this.selector = 7;
        this.arg4 = logger;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg1 = arg1;
    }

    public SwitchDispatchRunnable(CGPlaySessionImpl session, String[] arg4, String arg2, String arg3) {
        this.selector = 8;
        this.arg1 = session;
        this.arg4 = arg4;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * The caller supplies the selector. With 2 or 3 it matches the trace-route branches, which
     * read arg2 as the target and arg3 as the log.
     */
    public SwitchDispatchRunnable(NetworkDetector.NullDetectListener nullDetectListener, String arg2, String arg3, Object arg4, int selector) {
        this.selector = selector;
        this.arg1 = nullDetectListener;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }
}
