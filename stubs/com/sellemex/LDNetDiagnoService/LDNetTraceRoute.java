// Stand-in for the LDNetDiagnoService network-diagnosis library's route trace
// (com.sellemex.LDNetDiagnoService.LDNetTraceRoute). A route trace needs raw sockets or the library's native code,
// which are not here: it resolves the host, reports the address as its one line (no hops) and finishes. Member
// names are the ones the SDK calls it by.
package com.sellemex.LDNetDiagnoService;

import com.privilin.hmcp.utils.TraceRouterInfo;

import java.net.InetAddress;

public class LDNetTraceRoute {
    public interface LDNetTraceRouteListener {
        void OnNetTraceUpdated(String routeInfo, TraceRouterInfo traceInfo);

        void OnNetTraceFinished();
    }

    private LDNetTraceRouteListener listener;
    /** The most hops to trace; no hop is traced here. */
    public void setTraceTimes(int traceTimes) {
    }

    public void initListenter(LDNetTraceRouteListener listener) {
        this.listener = listener;
    }

    /** Runs on the calling thread. */
    public void startTraceRoute(String host) {
        String line;
        try {
            line = "traceroute to " + host + " (" + InetAddress.getByName(host).getHostAddress() + "): no hops traced\n";
        } catch (Exception e) {
            line = "traceroute to " + host + ": resolve failed: " + e.getMessage() + "\n";
        }
        if (listener != null) {
            listener.OnNetTraceUpdated(line, null);
            listener.OnNetTraceFinished();
        }
    }
}
