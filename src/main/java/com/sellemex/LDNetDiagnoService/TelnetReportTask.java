/*
 * Delivers one host's telnet probe result, run on the main thread after TelnetSocketListener posts
 * it there. Type 0 marks a finished probe: a non-blank accumulated log is wrapped in a
 * NetworkDetectInfo together with the host's configured port and recorded as an analytics event.
 * Any other type only writes a debug log of the update chunk.
 */
package com.sellemex.LDNetDiagnoService;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.NetworkDetectInfo;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.utils.LogUtils;

/**
 * Task for Telnet reporting on behalf of the detector listener.
 */
public final class TelnetReportTask implements Runnable {
    public final int type; // 0=completed, otherwise updated
    public final NetworkDetector.DetectListener listener;
    public final String host;
    public final String result;

    /**
     * The parameter is typed as NullDetectListener, which the cast in run relies on, even though
     * the field is declared as DetectListener.
     */
    public TelnetReportTask(NetworkDetector.NullDetectListener listener, String host, String result, int type) {
        this.type = type;
        this.listener = listener;
        this.host = host;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                NetworkDetector.NullDetectListener detectListener = (NetworkDetector.NullDetectListener) listener;
                LogUtils.i("DefaultNetworkDetectorListener", "Telnet 检测完成 [" + host + "]");
                // A null or blank log is not reported.
                if (result != null && !result.trim().isEmpty()) {
                    try {
                        NetworkDetectInfo info = new NetworkDetectInfo();
                        info.host = host;
                        Integer port = detectListener.detector.telnetPorts.get(host);
                        // Falls back to port 80 when the detector has no port recorded for this
                        // host.
                        info.port = port != null ? port.intValue() : 80;
                        info.telNetLog = result;
                        LogUtils.i("DefaultNetworkDetectorListener", " Telnet 检测结果: " + info.toString());
                        CountlyUtil.recordEvent("11052", info.toString(), info.cid, info.uid, info.clientTransId);
                    } catch (Exception e) {
                        DialogHelper.logExceptionMessage(e, new StringBuilder("上报 Telnet 检测结果时发生异常: "),
                                "DefaultNetworkDetectorListener");
                    }
                }
                break;
            }
            default:
                LogUtils.d("DefaultNetworkDetectorListener", "Telnet 更新 [" + host + "]: " + result);
                break;
        }
    }
}
