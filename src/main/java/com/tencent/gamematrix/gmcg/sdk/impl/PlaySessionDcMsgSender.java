/*
 * Forwards outgoing data-channel traffic to the play session. Raw gamepad buffers go straight to
 * the session's WebRTC SDK when one is present, and motion and key events are handed to the
 * session's own send methods. Keyboard show and hide requests start or finish cloud IME input on
 * the main thread, but only for x86 devices with the matching config flag. The sender keeps no
 * state of its own and reads everything from the session it wraps.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgKeyEvent;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.xfcg.compat.XfCgWebRtcCompat;

import java.nio.ByteBuffer;

class PlaySessionDcMsgSender implements DcMsgSender {

    final CGPlaySessionImpl session;

    public PlaySessionDcMsgSender(CGPlaySessionImpl session) {
        this.session = session;
    }

    @Override
    public void send(ByteBuffer buffer) {
        // Reads the field once into a local so the null check and the call use the same instance;
        // with no SDK the buffer is dropped without a log.
        XfCgWebRtcCompat webRtcSdk = session.mWebRTCSdk;
        if (webRtcSdk != null) {
            webRtcSdk.sendGamepadEvent(buffer);
        }
    }

    @Override
    public void send(GmCgMotionEvent event) {
        session.sendMotionEvent(event);
    }

    @Override
    public void send(GmCgKeyEvent event) {
        session.sendKeyEvent(event);
    }

    @Override
    public void setInputMethod(boolean showKeyboard) {
        boolean need = false;
        // Requires both the config flag and an x86 device; an enabled flag with no ready device or
        // a non-x86 one leaves need false and only logs.
        if (session.mSessionCfg.pUseShiftCtrlToOpenPcGameInput) {
            GmCgDeviceInfo device = session.mDeviceReadyToUse;
            need = device != null && device.isX86();
        }
        if (need) {
            CGLog.d("need to setInputMethod " + showKeyboard);
            if (showKeyboard) {
                // Controller calls are posted to the main thread instead of running on the
                // caller's thread.
                session.runOnMainThread(this::startImeCloud);
            } else {
                session.runOnMainThread(this::finishImeCloud);
            }
        } else {
            CGLog.d("no need to setInputMethod " + showKeyboard);
        }
    }

    private void startImeCloud() {
        if (session.mImeInputController != null) {
            session.mImeInputController.onImeInputCloudStart();
        } else {
            CGLog.i("mInputControl is null");
        }
    }

    private void finishImeCloud() {
        // Unlike the start path, a null controller here is skipped without logging.
        if (session.mImeInputController != null) {
            session.mImeInputController.onImeInputCloudFinish();
        }
    }
}
