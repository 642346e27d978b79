// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.RemoteCaptureListener): the answer to a capture of the remote screen.
package com.privilin.hmcp.listeners;

public interface RemoteCaptureListener {
    void onResult(boolean success, String msg);
}
