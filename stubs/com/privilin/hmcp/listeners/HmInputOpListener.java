// Stand-in for the hmcp SDK's listener com.privilin.hmcp.listeners.HmInputOpListener, handed to
// IBaseHmcpVideoView.sendInputOp: told whether the ops were sent.
package com.privilin.hmcp.listeners;

public interface HmInputOpListener {
    void onSendResult(boolean success);
}
