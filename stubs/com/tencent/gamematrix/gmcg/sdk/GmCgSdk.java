// Stand-in for the Tencent cloud-game SDK entry (com.tencent.gamematrix.gmcg.sdk.GmCgSdk). The SDK signs in to
// and allocates devices on Tencent's servers, which this build cannot reach. Here login takes the play token
// the app's backend issued (an empty one fails with ErrorServiceUnavailable) and signs the user in to the business
// service stand-in (CGBizHttpService); the allocator, the play session and the game launcher it creates are the
// SDK's own classes (CGPlayAllocatorImpl, CGPlaySessionImpl, CGGameLauncherImpl), which run through the SDK copy.
package com.tencent.gamematrix.gmcg.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncher;
import com.tencent.gamematrix.gmcg.api.GmCgPlayAllocator;
import com.tencent.gamematrix.gmcg.api.GmCgSdkLoginListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocatorCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameLauncherCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgSessionCfg;
import com.tencent.gamematrix.gmcg.sdk.config.CGGlbConfig;
import com.tencent.gamematrix.gmcg.sdk.impl.CGGameLauncherImpl;
import com.tencent.gamematrix.gmcg.sdk.impl.CGPlayAllocatorImpl;
import com.tencent.gamematrix.gmcg.sdk.impl.CGPlaySessionImpl;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;

public final class GmCgSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GmCgSdk() {
    }

    /** Signs [userId] in with [token]; the result reaches [listener] on the main thread. */
    public static void login(String userId, String token, GmCgSdkLoginListener listener) {
        boolean ok = userId != null && !userId.isEmpty() && token != null && !token.isEmpty();
        CGBizHttpService.get().setSignedInUser(ok ? userId : null);
        if (listener == null) {
            return;
        }
        GmCgError result = ok ? GmCgError.ErrorNone : GmCgError.ErrorServiceUnavailable;
        MAIN.post(() -> listener.onGmCgSdkLoginResult(result));
    }

    public static GmCgPlayAllocator createPlayAllocator(GmCgAllocatorCfg cfg) {
        return new CGPlayAllocatorImpl(cfg, CGBizHttpService.get());
    }

    /** A session on [deviceInfo] rendered into [renderView]; see CGPlaySessionImpl. */
    public static GmCgPlaySession createPlaySessionFromDevice(Activity activity, GmCgDeviceInfo deviceInfo,
            GmCgSessionCfg cfg, ViewGroup renderView) {
        CGGlbConfig.setAppContext(activity);
        return new CGPlaySessionImpl(activity, deviceInfo, cfg, renderView, CGBizHttpService.get());
    }

    /** A launcher for the partner game's own login; it reports ErrorServiceUnavailable when started. */
    public static GmCgGameLauncher createGameLauncher(GmCgGameLauncherCfg cfg) {
        return new CGGameLauncherImpl();
    }
}
