// Stand-in for the stats callback of the renamed WebRTC fork (org.pelvoria, not served).
package org.pelvoria;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
