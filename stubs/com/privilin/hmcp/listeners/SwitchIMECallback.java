// Stand-in for the hmcp SDK's input-method switch callback (com.privilin.hmcp.listeners.SwitchIMECallback).
package com.privilin.hmcp.listeners;

public interface SwitchIMECallback {
    /** [result] 1 switched, 0 failed, 2 a switch is under way; [message] the result's text. */
    void onSwitchIMEResult(int result, String message);
}
