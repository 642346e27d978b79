// Stand-in for the network diagnosis coordinator of the hmcp cloud-game SDK
// (com.sellemex.LDNetDiagnoService.NetworkDetector). The SDK copy in src/main/java stays out of the build; this
// stand-in keeps only what the app's telnet task (ActionRunnable opcode 19) and its traceroute report
// (SwitchDispatchRunnable) use: the host maps, the address lookup, the telnet start through LDNetSocket and
// the failure report.
package com.sellemex.LDNetDiagnoService;

import android.util.Log;

import java.net.InetAddress;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkDetector {
    private static final String TAG = "NetworkDetector";

    public final ConcurrentHashMap<String, LDNetSocket> pendingHosts = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, String> targetUrls = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Integer> telnetPorts = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Boolean> telnetRunning = new ConcurrentHashMap<>();
    public final Object queueLock = new Object();
    public volatile boolean running;

    public interface DetectListener {
    }

    /** The listener the traceroute reports go through; it reads the detector's url and port maps. */
    public static final class NullDetectListener implements DetectListener {
        public final NetworkDetector networkDetector;

        public NullDetectListener(NetworkDetector networkDetector) {
            this.networkDetector = networkDetector;
        }
    }

    public static final class TelnetTask {
        public final String host;
        public final int port;
        public final LDNetSocket.SocketListener callback;

        public TelnetTask(String host, int port, LDNetSocket.SocketListener callback) {
            this.host = host;
            this.port = port;
            this.callback = callback;
        }
    }

    /** Fills the socket's addresses from a lookup of the host; a failed lookup is only logged. */
    public static void resolveHostFallback(LDNetSocket netSocket, String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses.length > 0) {
                netSocket.c = addresses;
            }
        } catch (Exception e) {
            Log.d(TAG, "resolve failed [" + host + "]: " + e.getMessage());
        }
    }

    public void runTelnet(LDNetSocket netSocket, TelnetTask task) {
        if (!netSocket.a(task.port)) {
            onTelnetFailed(task, "telnet start failed");
        }
    }

    /** Clears the host flag and the queue flag so later telnet tasks are not stalled. */
    public void onTelnetFailed(TelnetTask task, String message) {
        telnetRunning.put(task.host, false);
        synchronized (queueLock) {
            running = false;
        }
        Log.e(TAG, message + " [" + task.host + "]");
    }

    public static String describeException(Exception e) {
        String message = e.getMessage();
        if (message != null) {
            return message;
        }
        return e.getClass().getSimpleName() + ": " + e;
    }
}
