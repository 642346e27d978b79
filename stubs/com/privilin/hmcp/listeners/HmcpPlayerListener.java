// Stand-in for the hmcp cloud-game SDK's player listener (com.privilin.hmcp.listeners.HmcpPlayerListener):
// the callbacks the stand-in video view reports, as the app's GamePlayerListener implements them.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.PlayNotification;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.NetWorkState;

public interface HmcpPlayerListener {
    void onError(ErrorType errorType, String errorMsg);

    void onMessage(String msg);

    void onSceneChanged(String msg);

    void onPlayStatus(int status, long value, String desc);

    void onPlayerError(String code, String msg);

    void onInputDevice(int deviceId, int type);

    void onPermissionNotGranted(String missPermissionJson);

    void onSuccess();

    /** The session status as JSON, e.g. {"status":2} while the game runs. */
    void HmcpPlayerStatusCallback(String status);

    default void onSwitchConnectionCallback(int from, int to) {
    }

    void onNetworkChanged(NetWorkState stateType);

    void onExitQueue();

    void onMiscResponse(String data);

    void onCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus status);

    void onCloudDeviceStatus(String status);

    void onInputMessage(String msg);

    default void onAccProxyConnectStateChange(int state) {
    }

    void onInterceptIntent(String intent);

    default void onPlayNotification(PlayNotification info) {
    }

    default void onUpdateCToken() {
    }

    /** The stream's picture turned by [degree]. */
    default void onVideoFlipListener(int degree) {
    }

    /** The RTC connection's state. */
    default void onRtcStatus(int status) {
    }

    /** The stream's video information (resolution, rates, input mode). */
    default void onVideoInfoListener(com.privilin.hmcp.beans.HMCPVideoInfo videoInfo) {
    }
}
