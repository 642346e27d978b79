/*
 * Holds one call with a boolean and a payload and runs it later. Mode 0 hands a cached gamepad
 * bean and a Message to invokeVirtualGamePadMessage. Mode 1 calls setMultiResolutionQuality on a
 * WebRTCSDK, and any other mode calls it on an XfCirrusMessageChannelImpl.
 */
package com.privilin.hmcp.widgets;

import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.VirtualGamePadCacheBean;
import com.tencent.gamematrix.xfcg.api.webrtc.WebRTCSDK;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.XfCirrusMessageChannelImpl;

import java.io.Serializable;

public final class MessageDispatchRunnable implements Runnable {
    public final int mode;
    public final boolean flag;
    public final Serializable payload;
    public final Object target;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AbsIjkVideoView.invokeVirtualGamePadMessage((VirtualGamePadCacheBean) target, flag, (Message) payload);
                return;
            case 1:
                ((WebRTCSDK) target).setMultiResolutionQuality((String) payload, flag);
                return;
            default:
                ((XfCirrusMessageChannelImpl) target).setMultiResolutionQuality((String) payload, flag);
                return;
        }
    }

    /**
     * Always sets mode 0, so the target and payload types match the casts in run.
     */
    public MessageDispatchRunnable(VirtualGamePadCacheBean virtualGamePadCacheBean, boolean containTimeStamp, Message message) {
        this.mode = 0;
        this.target = virtualGamePadCacheBean;
        this.flag = containTimeStamp;
        this.payload = message;
    }

    /**
     * Mode must fit the target: 1 for WebRTCSDK and anything else except 0 for
     * XfCirrusMessageChannelImpl. Mode 0 would cast the target to VirtualGamePadCacheBean.
     */
    public MessageDispatchRunnable(Object target, String payload, int mode, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }
}
