// The SDK's operation delay callback (com.privilin.hmcp.listeners.IOperationDelayCallback), written from its callers:
// the app may set one on the video view; the RTC player hands it each measured delay (ms).
package com.privilin.hmcp.listeners;

public interface IOperationDelayCallback {
    void onOperationDelayCallback(long delay);
}
