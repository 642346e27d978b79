// Stand-in for the hmcp SDK's callback for the instance's input-method type (com.privilin.hmcp.listeners.GetCloudIMECallback).
package com.privilin.hmcp.listeners;

public interface GetCloudIMECallback {
    /** The instance uses input method [imeType] (1 its own, 0 the local one). */
    void onSuccess(int imeType);

    /** No answer: [message] says why. */
    void onFail(String message);
}
