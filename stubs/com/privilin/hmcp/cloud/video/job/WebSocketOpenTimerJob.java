// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.job.WebSocketOpenTimerJob), written from its callers: the timeout of the wait for a socket to open.
package com.privilin.hmcp.cloud.video.job;

public class WebSocketOpenTimerJob extends TimerJob {
    public WebSocketOpenTimerJob(OnWebSocketOpenTimerListener listener) {
        super(listener::onTimeout);
    }

    public interface OnWebSocketOpenTimerListener {
        void onTimeout();
    }
}
