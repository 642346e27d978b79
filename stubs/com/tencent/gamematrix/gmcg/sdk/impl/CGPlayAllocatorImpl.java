// Stand-in for the Tencent cloud-game SDK's device allocator (com.tencent.gamematrix.gmcg.sdk.impl.CGPlayAllocatorImpl).
// startAllocate reads the game's config, has the play right checked, then asks the business service for a device;
// while the answer is a place in the queue the allocator reports it (progress 1) and asks again after the wait the
// service gave, and a device is reported as allocated (progress 3) until stopAllocate. Every answer comes back
// through the SDK copy's dispatchers (PlayAllocatorResultListener, PlayEventRunnable, PlayAllocatorErrorRunnable,
// NoTouchTimeoutTask) to the handlers below.
package com.tencent.gamematrix.gmcg.sdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.tencent.gamematrix.gmcg.api.GmCgAuthRefreshListener;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgPlayAllocator;
import com.tencent.gamematrix.gmcg.api.GmCgPlayAllocatorListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocateDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocatorCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgColdStartDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayQueueInfo;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.service.CGAllocDeviceResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGGameConfigResp;

import java.util.List;
import java.util.UUID;

public class CGPlayAllocatorImpl implements GmCgPlayAllocator {
    private static final String TAG = "CGPlayAllocatorImpl";
    private static final int PROGRESS_QUEUED = 1;
    private static final int PROGRESS_ALLOCATED = 3;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final GmCgAllocatorCfg cfg;
    private final CGBizHttpService service;
    private final String allocationId = UUID.randomUUID().toString();
    private GmCgPlayAllocatorListener listener;
    private boolean allocating;
    private boolean everQueued;
    private Runnable nextAsk;

    public CGPlayAllocatorImpl(GmCgAllocatorCfg cfg, CGBizHttpService service) {
        this.cfg = cfg;
        this.service = service;
    }

    @Override
    public void setPlayAllocatorListener(GmCgPlayAllocatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAuthRefreshListener(GmCgAuthRefreshListener listener) {
    }

    @Override
    public void startAllocate() {
        allocating = true;
        everQueued = false;
        service.requestGetGameConfig(cfg == null ? null : cfg.gameId, new PlayAllocatorResultListener(this, 0));
    }

    @Override
    public void stopAllocate(boolean releaseDevice) {
        allocating = false;
        if (nextAsk != null) {
            main.removeCallbacks(nextAsk);
            nextAsk = null;
        }
        if (releaseDevice) {
            service.requestReleaseDevice(allocationId, new PlayAllocatorResultListener(this, 4));
        }
    }

    private void askDevice(int kind) {
        if (allocating) {
            service.requestAllocDevice(allocationId, cfg == null ? null : cfg.gameId, new PlayAllocatorResultListener(this, kind));
        }
    }

    private void onAllocDevice(GmCgError error, CGAllocDeviceResp resp) {
        if (!allocating) {
            return;
        }
        if (!GmCgError.isOK(error) || resp == null) {
            main.post(new PlayAllocatorErrorRunnable(this, GmCgError.isOK(error) ? GmCgError.ErrorNoDeviceAvailable : error, 0));
        } else if (resp.queuePos > 0) {
            GmCgPlayQueueInfo queue = new GmCgPlayQueueInfo();
            queue.pWaitPos = resp.queuePos;
            queue.pWaitSec = resp.queueSec;
            main.post(new PlayEventRunnable(this, queue, 2));
            nextAsk = new NoTouchTimeoutTask(this, 1);
            main.postDelayed(nextAsk, Math.max(resp.queueSec, 1) * 1000L);
        } else {
            GmCgDeviceInfo device = new GmCgDeviceInfo();
            device.deviceId = resp.deviceId;
            device.gameId = resp.gameId;
            main.post(new PlayEventRunnable(this, device, 1));
        }
    }

    private void report(int progress, GmCgAllocateDeviceInfo info) {
        GmCgPlayAllocatorListener l = listener;
        if (allocating && l != null) {
            l.onGmCgAllocatorUpdate(progress, everQueued, info);
        }
    }

    private void fail(GmCgError error) {
        allocating = false;
        GmCgPlayAllocatorListener l = listener;
        if (l != null) {
            l.onGmCgAllocatorError(error);
        }
    }

    public static void onGameConfigResult0(CGPlayAllocatorImpl a, GmCgError error, CGGameConfigResp resp) {
        if (!GmCgError.isOK(error) || resp == null || !resp.allowAllocate) {
            a.main.post(new PlayAllocatorErrorRunnable(a, GmCgError.isOK(error) ? GmCgError.ErrorNoDeviceAvailable : error, 0));
            return;
        }
        new CGQualificationChecker(a.service).check(new PlayAllocatorResultListener(a, 3));
    }

    public static void onGameConfigResult1(CGPlayAllocatorImpl a, GmCgError error, CGGameConfigResp resp) {
        onGameConfigResult0(a, error, resp);
    }

    public static void onQualificationCheckResult(CGPlayAllocatorImpl a, GmCgError error) {
        if (GmCgError.isOK(error)) {
            a.askDevice(3);
        } else {
            a.main.post(new PlayAllocatorErrorRunnable(a, error, 0));
        }
    }

    public static void onAllocDeviceResult3(CGPlayAllocatorImpl a, GmCgError error, CGAllocDeviceResp resp) {
        a.onAllocDevice(error, resp);
    }

    public static void onAllocDeviceResult5(CGPlayAllocatorImpl a, GmCgError error, CGAllocDeviceResp resp) {
        a.onAllocDevice(error, resp);
    }

    public static void onAllocDeviceResultDefault(CGPlayAllocatorImpl a, GmCgError error, CGAllocDeviceResp resp) {
        a.onAllocDevice(error, resp);
    }

    /** The release answer: nothing waits for it. */
    public static void onVoidResult(CGPlayAllocatorImpl a, GmCgError error, Void result) {
        CGLog.i(TAG, "device released: " + error);
    }

    /** The queue wait is over: asks again. */
    public static void onAllocateTimeout(CGPlayAllocatorImpl a) {
        a.nextAsk = null;
        a.askDevice(5);
    }

    public static void onPlayQueueInfo(CGPlayAllocatorImpl a, GmCgPlayQueueInfo queue) {
        a.everQueued = true;
        GmCgAllocateDeviceInfo info = new GmCgAllocateDeviceInfo();
        info.mCgPlayQueueInfo = queue;
        a.report(PROGRESS_QUEUED, info);
    }

    public static void onDeviceInfo(CGPlayAllocatorImpl a, GmCgDeviceInfo device) {
        GmCgAllocateDeviceInfo info = new GmCgAllocateDeviceInfo();
        info.mCgDeviceInfo = device;
        a.report(PROGRESS_ALLOCATED, info);
    }

    public static void onError0(CGPlayAllocatorImpl a, GmCgError error) {
        a.fail(error);
    }

    public static void onErrorDefault(CGPlayAllocatorImpl a, GmCgError error) {
        a.fail(error);
    }

    public static void onAllocateProgress(CGPlayAllocatorImpl a, int value) {
        CGLog.i(TAG, "allocate progress " + value);
    }

    public static void onIntValueDefault(CGPlayAllocatorImpl a, int value) {
        CGLog.i(TAG, "allocate value " + value);
    }

    public static void onColdStartDeviceInfo0(CGPlayAllocatorImpl a, GmCgColdStartDeviceInfo info) {
        CGLog.i(TAG, "cold start device " + info);
    }

    public static void onColdStartDeviceInfoDefault(CGPlayAllocatorImpl a, GmCgColdStartDeviceInfo info) {
        CGLog.i(TAG, "cold start device " + info);
    }

    public static void onListResult(CGPlayAllocatorImpl a, int index, boolean success, List list) {
        CGLog.i(TAG, "detection " + index + " " + success);
    }

    public static void onDetectorStart(CGPlayAllocatorImpl a, boolean success, float delayMs, float lossPct) {
        CGLog.i(TAG, "detection " + success + " " + delayMs + " " + lossPct);
    }
}
