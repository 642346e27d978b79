// Stand-in for the hmcp cloud-game SDK's count-down timer (com.privilin.hmcp.widgets.CountDownTimer), written
// from its callers: started, it calls onTick every countDownInterval on the main thread until millisInFuture
// has passed and then onFinish once; cancel stops it. Subclasses that want no ticks leave onTick alone.
package com.privilin.hmcp.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                onFinish();
                return;
            }
            onTick(millisLeft);
            handler.postDelayed(this, Math.min(millisLeft, countDownInterval));
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized CountDownTimer start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public void onTick(long millisUntilFinished) {
    }

    public abstract void onFinish();
}
