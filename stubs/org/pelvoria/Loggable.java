// Stand-in for the injectable log sink of the renamed WebRTC fork (org.pelvoria, not served).
package org.pelvoria;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
