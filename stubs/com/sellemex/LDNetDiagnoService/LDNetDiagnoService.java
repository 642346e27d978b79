// Stand-in for the LDNetDiagnoService network-diagnosis library (com.sellemex.LDNetDiagnoService.LDNetDiagnoService),
// which is not in the tree. A route trace needs raw sockets and the library's native code; this stand-in
// resolves the domain on a background thread, reports the addresses as its log and finds no hops.
package com.sellemex.LDNetDiagnoService;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;

public class LDNetDiagnoService {
    private final String domain;
    private final LDNetDiagnoListener listener;
    private volatile boolean running;
    private volatile boolean stopped;

    public LDNetDiagnoService(Context context, String appCode, String appName, String appVersion, String deviceId,
                              String domain, String carrierName, String isoCountryCode, String mobileCountryCode,
                              String mobileNetCode, LDNetDiagnoListener listener) {
        this.domain = domain;
        this.listener = listener;
    }

    /** The library can trace through its native code; the stand-in has none. */
    public void setIfUseJNICTrace(boolean useJni) {
    }

    /** Most hops to trace; the stand-in traces none. */
    public void setTraceTimes(int traceTimes) {
    }

    public boolean isRunning() {
        return running;
    }

    public void execute() {
        running = true;
        Thread worker = new Thread(() -> {
            StringBuilder log = new StringBuilder("domain: ").append(domain).append('\n');
            try {
                for (InetAddress address : InetAddress.getAllByName(domain)) {
                    log.append("address: ").append(address.getHostAddress()).append('\n');
                }
            } catch (Exception e) {
                log.append("resolve failed: ").append(e.getMessage()).append('\n');
            }
            running = false;
            if (!stopped && listener != null) {
                listener.OnNetDiagnoUpdated(log.toString());
                listener.OnNetDiagnoFinished(log.toString(), new ArrayList<>());
            }
        }, "LDNetDiagnoService");
        worker.setDaemon(true);
        worker.start();
    }

    public void stopNetDialogsis() {
        stopped = true;
        running = false;
    }
}
