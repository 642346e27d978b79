/*
 * Receives socket progress for one host's telnet probe and feeds it into the shared
 * NetworkDetector. Each chunk is appended to that host's output buffer and forwarded to the main
 * thread as a TelnetReportTask. On finish it reads the full buffer, clears the host's and the
 * detector's running flags, drains the detector queue and posts a completion report.
 */
package com.sellemex.LDNetDiagnoService;

import com.privilin.hmcp.utils.LogUtils;

/**
 * SocketListener for Telnet tasks.
 */
public final class TelnetSocketListener implements LDNetSocket.SocketListener {
    public final NetworkDetector detector;
    public final String host;

    public TelnetSocketListener(NetworkDetector detector, String host) {
        this.detector = detector;
        this.host = host;
    }

    @Override
    public final void OnNetSocketFinished(String callBack) {
        // Without a host there is no buffer to append to, so the callback is dropped.
        if (host == null) {
            return;
        }

        detector.appendOutput(host, callBack);
        LogUtils.d("NetworkDetector", "Telnet 完成 [" + host + "]: " + callBack);

        // Get full output
        String fullOutput = detector.getOutput(host);

        // Mark as not running
        detector.telnetRunning.put(host, false);

        // Release lock and execute next task
        synchronized (detector.queueLock) {
            // The flag is cleared before drainQueue is called, so the drain runs with this probe
            // no longer marked active.
            detector.running = false;
        }
        detector.drainQueue();

        // Callback listener
        NetworkDetector.NullDetectListener listener = detector.listener;
        if (listener != null) {
            detector.mainHandler.post(new TelnetReportTask(listener, host, fullOutput, 0));
        }
    }

    @Override
    public final void OnNetSocketUpdated(String callBack) {
        if (callBack == null || host == null) {
            return;
        }

        detector.appendOutput(host, callBack);
        LogUtils.d("NetworkDetector", "Telnet 更新 [" + host + "]: " + callBack);

        // Callback listener
        NetworkDetector.NullDetectListener listener = detector.listener;
        if (listener != null) {
            // An update carries only the new chunk with type 1, which TelnetReportTask just logs.
            // The type 0 completion report carries the accumulated output instead.
            detector.mainHandler.post(new TelnetReportTask(listener, host, callBack, 1));
        }
    }
}
