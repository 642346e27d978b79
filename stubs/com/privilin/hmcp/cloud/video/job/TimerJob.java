// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.job.TimerJob), written from its callers: a posted timeout that tells its listener unless it was cancelled first.
package com.privilin.hmcp.cloud.video.job;

public class TimerJob implements Runnable {
    private OnTimerListener listener;

    public TimerJob(OnTimerListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        listener = null;
    }

    @Override
    public void run() {
        OnTimerListener current = listener;
        listener = null;
        if (current != null) {
            current.onTimeOut();
        }
    }

    public interface OnTimerListener {
        void onTimeOut();
    }
}
