/*
 * Holds one deferred call, a target plus a name and three ints, and forwards it when run. The
 * constructor that is used fixes the mode: the player constructor sets 0 and the camera-manager
 * constructor sets 1. run() casts target back to match, so mode and target must stay paired.
 */
package com.privilin.hmcp.rtc.widgets.beans;

import org.webrtc.haima.camera.HmCameraManager;

public final class DispatchRunnable implements Runnable {

    public DispatchRunnable(BaseRtcPlayer player, String name, int firstValue, int secondValue, int thirdValue) {
        this.mode = 0;
        this.target = player;
        this.name = name;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public DispatchRunnable(HmCameraManager hmCameraManager, int firstValue, int secondValue, int thirdValue, String name) {
        this.mode = 1;
        this.target = hmCameraManager;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.name = name;
    }

    // 0: dispatch to BaseRtcPlayer, otherwise to HmCameraManager
    public final int mode;

    public final Object target;

    public final String name;

    public final int firstValue;

    public final int secondValue;

    public final int thirdValue;

    public void run() {
        switch (mode) {
            case 0:
                BaseRtcPlayer.runRemoteVideoEncodeChangeBridge((BaseRtcPlayer) this.target, this.name, this.firstValue, this.secondValue, this.thirdValue);
                break;
            default:
                // Any mode other than 0 reaches this branch, so target must be an HmCameraManager
                // here or the cast throws ClassCastException; name is passed last, in the same
                // order as this constructor's parameters.
                HmCameraManager.a((HmCameraManager) this.target, this.firstValue, this.secondValue, this.thirdValue, this.name);
                break;
        }
    }

}
