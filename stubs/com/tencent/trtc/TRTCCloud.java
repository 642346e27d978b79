// Stand-in for Tencent TRTC (com.tencent.trtc; the served LiteAVSDK needs its native libraries): the room client
// No audio/video service runs here: entering a room fails with ERR_ROOM_ENTER_FAIL, so nothing is granted.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCCloud {
    /** The SDK's code for a failed room entry. */
    public static final int ERR_ROOM_ENTER_FAIL = -3301;

    private static TRTCCloud instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TRTCCloudListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void addListener(TRTCCloudListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void enableAudioVolumeEvaluation(boolean enable, TRTCCloudDef.TRTCAudioVolumeEvaluateParams params) {
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        handler.post(() -> {
            for (TRTCCloudListener l : listeners) {
                l.onError(ERR_ROOM_ENTER_FAIL, "no TRTC service in this process", null);
                l.onEnterRoom(ERR_ROOM_ENTER_FAIL);
            }
        });
    }

    public void exitRoom() {
        handler.post(() -> {
            for (TRTCCloudListener l : listeners) {
                l.onExitRoom(0);
            }
        });
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }
}
