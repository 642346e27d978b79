/*
 * Adapts renderer frame callbacks to an HmFrameCallback by handing copies of timestamp arrays to a
 * background FrameDataWorker. setHmFrameCallback owns the worker's lifecycle: each call stops the
 * current worker and, for a non-null callback, starts a new one seeded with mFrameId.
 * onFrameRendered silently drops input while no working worker exists. reset sets the frame
 * counter back to zero.
 */
package com.privilin.hmcp.utils;

import com.privilin.hmcp.listeners.HmFrameCallback;

import java.util.Arrays;

import org.zallenor.EglRenderer;

public class FrameDataProxy implements EglRenderer.FrameCallback {

    private static final String TAG = "FrameDataProxy";

    private HmFrameCallback mHmFrameCallback;
    private FrameDataWorker mDataWorker;
    /**
     * Seed for the worker's counter, and it is only ever 0 in this class. The worker
     * pre-increments, so the first reported id is 1.
     */
    private long mFrameId = 0;

    private void startWorker(HmFrameCallback callback) {
        mDataWorker = new FrameDataWorker();
        mDataWorker.initFrameId(mFrameId);
        mDataWorker.setHmFrameCallback(callback);
        mDataWorker.start();
    }

    private void stopWorker() {
        if (mDataWorker == null) {
            return;
        }
        mDataWorker.quit();
        mDataWorker = null;
    }

    /**
     * Null while no callback is set, otherwise this proxy.
     */
    public EglRenderer.FrameCallback getFrameCallbackImp() {
        return mHmFrameCallback != null ? this : null;
    }

    @Override
    public void onFrameRendered(final long[] frameupdateTime) {
        if (frameupdateTime == null || frameupdateTime.length == 0) {
            return;
        }
        // The field is read once into a local, so a concurrent setHmFrameCallback that nulls it
        // cannot take effect between the check and the push.
        final FrameDataWorker worker = mDataWorker;
        if (worker != null && worker.isWorking()) {
            // 先复制一次Array，避免传出正在使用的Array被外界修改
            long[] timeStamps = Arrays.copyOfRange(frameupdateTime, 0, frameupdateTime.length);
            worker.push(timeStamps);
        }
    }

    /**
     * Only a working worker is re-seeded. Because the handler pre-increments, the next frame it
     * handles reports id 1.
     */
    public void reset() {
        mFrameId = 0;
        if (mDataWorker != null && mDataWorker.isWorking()) {
            mDataWorker.initFrameId(mFrameId);
        }
    }

    /**
     * The old worker is stopped before a new one starts, so at most one worker thread exists per
     * proxy. Passing null only stops the worker.
     */
    public void setHmFrameCallback(HmFrameCallback hmFrameCallback) {
        mHmFrameCallback = hmFrameCallback;
        stopWorker();
        if (hmFrameCallback == null) {
            return;
        }
        startWorker(hmFrameCallback);
    }

}
