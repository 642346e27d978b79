// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnTraceRouteListener), written from its
// callers: the hops a route trace found.
package com.privilin.hmcp.listeners;

import java.util.List;

public interface OnTraceRouteListener {
    void netFinished(List traceRoutesLog);
}
