// Stand-in for the Tencent cloud-game SDK entry (com.tencent.gamematrix.gmcg.sdk.GmCgSdk). The SDK signs in to
// and allocates devices on Tencent's servers, which this build cannot reach. Here login takes the play token
// the app's backend issued (an empty one fails with ErrorServiceUnavailable), and an allocator reports one
// queue update (state 1, first in line) and then an allocated device (state 3) to the app's listener, until
// stopAllocate. The partner game's own login (game launcher) still fails: no account is granted.
package com.tencent.gamematrix.gmcg.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.gamematrix.gmcg.api.GmCgAuthRefreshListener;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncher;
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncherListener;
import com.tencent.gamematrix.gmcg.api.GmCgLiveLinkParamsRefreshListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayAllocator;
import com.tencent.gamematrix.gmcg.api.GmCgPlayAllocatorListener;
import com.tencent.gamematrix.gmcg.api.GmCgSdkLoginListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocateDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocatorCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayQueueInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgSessionCfg;

public final class GmCgSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GmCgSdk() {
    }

    /** Signs [userId] in with [token]; the result reaches [listener] on the main thread. */
    public static void login(String userId, String token, GmCgSdkLoginListener listener) {
        if (listener == null) {
            return;
        }
        GmCgError result = userId == null || userId.isEmpty() || token == null || token.isEmpty()
                ? GmCgError.ErrorServiceUnavailable : GmCgError.ErrorNone;
        MAIN.post(() -> listener.onGmCgSdkLoginResult(result));
    }

    public static GmCgPlayAllocator createPlayAllocator(GmCgAllocatorCfg cfg) {
        return new GmCgPlayAllocator() {
            private GmCgPlayAllocatorListener listener;

            @Override
            public void setPlayAllocatorListener(GmCgPlayAllocatorListener listener) {
                this.listener = listener;
            }

            @Override
            public void setAuthRefreshListener(GmCgAuthRefreshListener listener) {
            }

            @Override
            public void startAllocate() {
                GmCgAllocateDeviceInfo queued = new GmCgAllocateDeviceInfo();
                queued.mCgPlayQueueInfo = new GmCgPlayQueueInfo();
                queued.mCgPlayQueueInfo.pWaitPos = 1;
                queued.mCgPlayQueueInfo.pWaitSec = 1;
                GmCgAllocateDeviceInfo allocated = new GmCgAllocateDeviceInfo();
                allocated.mCgDeviceInfo = new GmCgDeviceInfo();
                allocated.mCgDeviceInfo.deviceId = "device-" + System.nanoTime();
                allocated.mCgDeviceInfo.gameId = cfg == null ? null : cfg.gameId;
                MAIN.post(() -> {
                    GmCgPlayAllocatorListener l = listener;
                    if (l != null) {
                        l.onGmCgAllocatorUpdate(1, false, queued);
                    }
                });
                MAIN.postDelayed(() -> {
                    GmCgPlayAllocatorListener l = listener;
                    if (l != null) {
                        l.onGmCgAllocatorUpdate(3, true, allocated);
                    }
                }, 1000);
            }

            @Override
            public void stopAllocate(boolean releaseDevice) {
                listener = null;
            }
        };
    }

    /** A session on [deviceInfo] rendered into [renderView]; see GmCgPlaySession. */
    public static GmCgPlaySession createPlaySessionFromDevice(Activity activity, GmCgDeviceInfo deviceInfo,
            GmCgSessionCfg cfg, ViewGroup renderView) {
        return new GmCgPlaySession();
    }

    /** A launcher for the partner game's own login; it reports ErrorServiceUnavailable when started. */
    public static GmCgGameLauncher createGameLauncher(GmCgGameLauncherCfg cfg) {
        return new GmCgGameLauncher() {
            private GmCgGameLauncherListener listener;

            @Override
            public void setGameLauncherListener(GmCgGameLauncherListener listener) {
                this.listener = listener;
            }

            @Override
            public void setLiveLinkParamsRefreshListener(GmCgLiveLinkParamsRefreshListener listener) {
            }

            @Override
            public void startGameLauncher() {
                MAIN.post(() -> {
                    GmCgGameLauncherListener l = listener;
                    if (l != null) {
                        l.onGameLauncherError(GmCgError.ErrorServiceUnavailable);
                    }
                });
            }

            @Override
            public void onActivityResume() {
            }
        };
    }
}
