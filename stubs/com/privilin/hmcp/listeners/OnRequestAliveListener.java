// Stand-in for the hmcp SDK's keep-alive listener (com.privilin.hmcp.listeners.OnRequestAliveListener).
package com.privilin.hmcp.listeners;

public interface OnRequestAliveListener {
    /** Keep-alive was granted or refused, with the reason. */
    void onRequestAliveResult(boolean success, String message);

    /** Keep-alive was stopped or not, with the reason. */
    void onStopAliveResult(boolean success, String message);

    /** The keep-alive time ran out. */
    void onKeepAliveTimeUp();
}
