/*
 * Runs one timeout timer that hands a caller-supplied value to the subclass's onTimeOut when it
 * expires. startTimeCountDown cancels any earlier timer before building and starting a new
 * OrderCountDownTimer that carries the data, so a wrapper holds at most one timer.
 * cancelTimeCountDown stops and drops that timer.
 */
package com.privilin.hmcp.cloud;

import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.widgets.CountDownTimer;

/**
 * 订单消息接收超时倒计时
 */

public abstract class CountDownTimerWrapper<T> {

    private static final String TAG = CountDownTimerWrapper.class.getSimpleName();
    private OrderCountDownTimer mCountDownTimer;

    public abstract void onTimeOut(T data);

    /**
     * 取消订单倒计时
     */
    public void cancelTimeCountDown() {
        LogUtils.d(TAG, "cloud-file: : cancel order timer");
        if (mCountDownTimer == null) {
            return;
        }
        mCountDownTimer.cancel();
        // Clearing the field lets a later start skip the cancel, and makes a second cancel a
        // no-op.
        mCountDownTimer = null;
    }

    /**
     * 启动订单倒计时
     */
    public void startTimeCountDown(long time, T data) {
        LogUtils.d(TAG, "cloud-file: : start order timer");
        if (mCountDownTimer != null) {
            // Cancelling first keeps the old timer from firing onTimeOut with the previous data.
            cancelTimeCountDown();
        }
        mCountDownTimer = new OrderCountDownTimer(time, 100);
        mCountDownTimer.setData(data);

        mCountDownTimer.start();
    }

    /**
     * Non-static so that onFinish can reach the outer onTimeOut. onTick is empty, so only the end
     * of the countdown has an effect.
     */
    public class OrderCountDownTimer extends CountDownTimer {
        private T data;

        public OrderCountDownTimer(long millisInFuture, long delta) {
            super(millisInFuture, delta);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogUtils.d(TAG, "cloud-file: : order time out");
            onTimeOut(data);
        }

        public void setData(T data) {
            this.data = data;
        }
    }
}
