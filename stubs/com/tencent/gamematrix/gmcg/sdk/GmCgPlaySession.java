// Stand-in for the Tencent cloud-game SDK's play session API (com.tencent.gamematrix.gmcg.sdk.GmCgPlaySession):
// the calls the app makes on a session; CGPlaySessionImpl is the session GmCgSdk creates.
package com.tencent.gamematrix.gmcg.sdk;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.api.GmCgAuthRefreshListener;
import com.tencent.gamematrix.gmcg.api.GmCgCallBack;
import com.tencent.gamematrix.gmcg.api.GmCgPlayDcEventListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayPerfListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatusListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgLivelinkLoginState;

public abstract class GmCgPlaySession {
    public abstract void setPlayStatusListener(GmCgPlayStatusListener listener);

    public abstract void setPlayPerfListener(GmCgPlayPerfListener listener);

    public abstract void setPlayDcEventListener(GmCgPlayDcEventListener listener);

    public abstract void setAuthRefreshListener(GmCgAuthRefreshListener listener);

    public abstract void startPlay();

    /** True from startPlay until stopPlay. */
    public abstract boolean isPlaying();

    public abstract void stopPlay();

    public abstract void releasePlay();

    public abstract void onPageStart();

    public abstract void onPageDestroy();

    public abstract void showPlayExtraInfoOverlay(boolean show);

    public abstract void switchOnVoice(boolean isOn);

    public abstract void loginLiveLink(GmCgLiveLinkLoginCfg cfg, GmCgCallBack<GmCgLivelinkLoginState> callBack);

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract boolean onGenericMotionEvent(MotionEvent event);

    public abstract boolean onCapturedPointer(MotionEvent event);

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract boolean onKeyUp(int keyCode, KeyEvent event);
}
