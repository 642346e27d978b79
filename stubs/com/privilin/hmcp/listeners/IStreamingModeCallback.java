// Callback of the hmcp SDK (com.privilin.hmcp.listeners.IStreamingModeCallback): the answer to a streaming-mode change.
package com.privilin.hmcp.listeners;

public interface IStreamingModeCallback {
    void onSuccess();

    void onFail(String message);
}
