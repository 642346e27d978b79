// Stand-in for the Tencent cloud-game SDK's partner-game launcher (com.tencent.gamematrix.gmcg.sdk.impl.CGGameLauncherImpl).
// The partner game's own login runs on Tencent's servers, which this build cannot reach: started, the launcher
// reports ErrorServiceUnavailable to its listener on the main thread (through the SDK copy's PlayEventRunnable).
package com.tencent.gamematrix.gmcg.sdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncher;
import com.tencent.gamematrix.gmcg.api.GmCgGameLauncherListener;
import com.tencent.gamematrix.gmcg.api.GmCgLiveLinkParamsRefreshListener;

public class CGGameLauncherImpl implements GmCgGameLauncher {
    private final Handler main = new Handler(Looper.getMainLooper());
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
        main.post(new PlayEventRunnable(this, GmCgError.ErrorServiceUnavailable, 0));
    }

    @Override
    public void onActivityResume() {
    }

    public static void onLauncherError(CGGameLauncherImpl launcher, GmCgError error) {
        GmCgGameLauncherListener l = launcher.listener;
        if (l != null) {
            l.onGameLauncherError(error);
        }
    }
}
