/*
 * A HandlerThread that turns batches of render timestamps into one onFrame call per timestamp, run
 * on its own looper. start sets working, starts the thread, waits for its looper and creates the
 * handler. push posts each array as a message, and the inner handler gives each frame an
 * increasing id. quit clears the callback, the working flag and the pending messages before
 * stopping the looper, so batches still queued are discarded.
 */
package com.privilin.hmcp.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.privilin.hmcp.beans.FrameInfo;
import com.privilin.hmcp.listeners.HmFrameCallback;

/**
 * 在独立线程中把渲染帧时间逐帧回调出去。
 */
public class FrameDataWorker extends HandlerThread {
    private static final String TAG = "FrameDataWorker";

    private HmFrameCallback mHmFrameCallback;
    /**
     * volatile because initFrameId may run on another thread while the handler thread increments
     * this value.
     */
    private volatile long frameId;
    /**
     * Handler 和Worker分开初始化
     */
    private volatile Handler mHander;
    /**
     * 是否正在工作
     */
    private volatile boolean working = false;

    public FrameDataWorker() {
        super("FrameDataProxy");
    }

    public void initFrameId(long frameId) {
        this.frameId = frameId;
    }

    public boolean isWorking() {
        return working;
    }

    /**
     * A push made before start has created the handler, or after quit, is dropped with a warning.
     */
    public void push(long[] frameTimeStamps) {
        Handler handler = mHander;
        if (handler != null && working) {
            Message message = handler.obtainMessage();
            message.obj = frameTimeStamps;
            handler.sendMessage(message);
        } else {
            LogUtils.w(TAG, "push: Handler is null or worker is not working, ignoring push request");
        }
    }

    /**
     * Clearing the callback first makes a handleMessage already in progress stop at its next
     * per-timestamp check.
     */
    @Override
    public boolean quit() {
        LogUtils.d(TAG, "quit." );
        mHmFrameCallback = null;
        working = false;
        if (mHander != null) {
            mHander.removeCallbacksAndMessages(null);
            mHander = null;
        }
        return super.quit();
    }

    public void setHmFrameCallback(HmFrameCallback hmFrameCallback) {
        this.mHmFrameCallback = hmFrameCallback;
    }

    @Override
    public synchronized void start() {
        LogUtils.d(TAG, "start." );
        // Set before super.start so isWorking reads true at once. It is reset to false if creating
        // the handler throws.
        working = true;
        super.start();
        try {
            // HandlerThread.getLooper blocks until the thread's looper is prepared, so the handler
            // below is bound to a ready looper.
            getLooper();
            if (mHander == null) {
                mHander = new FrameDataHandler(getLooper());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to start FrameDataWorker", e);
            working = false;
        }
    }

    public class FrameDataHandler extends Handler {
        public FrameDataHandler(Looper afterLooper) {
            super(afterLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 外面 mHmFrameCallback 没被置 null  并且如果msg.obj会正常传回，才会走到onFrame分支
            if (mHmFrameCallback == null) {
                return;
            }
            Object msgObj = msg.obj;
            if (msgObj == null) {
                return;
            }
            // Example: the array {t1, t2, t3} with frameId 0 gives onFrame for ids 1, 2 and 3 with
            // those rendered times, and leaves frameId at 3.
            long[] frameupdateTime = (long[]) msgObj;
            for (int i = 0; i < frameupdateTime.length; ++i) {
                // Read again on every iteration, so a quit in the middle of a batch stops the
                // remaining callbacks.
                HmFrameCallback callback = mHmFrameCallback;
                if (callback == null) {
                    break;
                }
                callback.onFrame(new FrameInfo().setId(++frameId)
                        .setRenderedTime(frameupdateTime[i])
                        .toString());
            }
        }
    }
}
