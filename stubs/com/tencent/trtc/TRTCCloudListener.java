// Stand-in for Tencent TRTC (com.tencent.trtc; the served LiteAVSDK needs its native libraries): room event listener
// No audio/video service runs here: entering a room fails with ERR_ROOM_ENTER_FAIL, so nothing is granted.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onUserEnter(String userId) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onUserExit(String userId, int reason) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }
}
