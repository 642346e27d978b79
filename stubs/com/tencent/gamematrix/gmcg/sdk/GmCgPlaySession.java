// Stand-in for the Tencent cloud-game SDK's play session (com.tencent.gamematrix.gmcg.sdk.GmCgPlaySession). The
// SDK streams the allocated device into the given view; this build cannot reach it, so nothing is shown:
// startPlay reports the loading as finished and the first frame as rendered to the status listener, input is
// taken while the session plays, and stopPlay ends it.
package com.tencent.gamematrix.gmcg.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.api.GmCgAuthRefreshListener;
import com.tencent.gamematrix.gmcg.api.GmCgCallBack;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgPlayDcEventListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayPerfListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatusListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgLivelinkLoginState;

public class GmCgPlaySession {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GmCgPlayStatusListener playStatusListener;
    private boolean playing;

    public void setPlayStatusListener(GmCgPlayStatusListener listener) {
        playStatusListener = listener;
    }

    public void setPlayPerfListener(GmCgPlayPerfListener listener) {
    }

    public void setPlayDcEventListener(GmCgPlayDcEventListener listener) {
    }

    public void setAuthRefreshListener(GmCgAuthRefreshListener listener) {
    }

    public void startPlay() {
        playing = true;
        mainHandler.post(() -> {
            GmCgPlayStatusListener listener = playStatusListener;
            if (listener != null && playing) {
                listener.onGmCgPlayStatusUpdate(GmCgPlayStatus.StatusLoadingFinished, null);
                listener.onGmCgPlayStatusUpdate(GmCgPlayStatus.StatusFirstFramedRendered, null);
            }
        });
    }

    /** True from startPlay until stopPlay. */
    public boolean isPlaying() {
        return playing;
    }

    public void stopPlay() {
        playing = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void releasePlay() {
        stopPlay();
        playStatusListener = null;
    }

    public void onPageStart() {
    }

    public void onPageDestroy() {
    }

    public void showPlayExtraInfoOverlay(boolean show) {
    }

    public void switchOnVoice(boolean isOn) {
    }

    public void loginLiveLink(GmCgLiveLinkLoginCfg cfg, GmCgCallBack<GmCgLivelinkLoginState> callBack) {
        if (callBack != null) {
            callBack.onFail(GmCgError.ErrorServiceUnavailable);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        return playing;
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return playing;
    }

    public boolean onCapturedPointer(MotionEvent event) {
        return playing;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return playing;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return playing;
    }
}
