package com.privilin.hmcp.widgets;

import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.VirtualGamePadCacheBean;
import com.tencent.gamematrix.xfcg.api.webrtc.WebRTCSDK;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.XfCirrusMessageChannelImpl;

import java.io.Serializable;

/**
 * One runnable for three dispatch kinds chosen by mode. Target and payload are cast to match the
 * mode when run, so a mismatched pair throws ClassCastException.
 */
public final class MessageDispatchRunnable implements Runnable {
    public final int mode;
    public final boolean flag;
    public final Serializable payload;
    public final Object target;

    @Override
    public final void run() {
        int i = this.mode;
        boolean z = this.flag;
        Serializable serializable = this.payload;
        Object obj = this.target;
        switch (i) {
            case 0:
                AbsIjkVideoView.invokeVirtualGamePadMessage((VirtualGamePadCacheBean) obj, z, (Message) serializable);
                return;
            case 1:
                ((WebRTCSDK) obj).setMultiResolutionQuality((String) serializable, z);
                return;
            default:
                ((XfCirrusMessageChannelImpl) obj).setMultiResolutionQuality((String) serializable, z);
                return;
        }
    }

    /**
     * Always uses mode 0, so the cache bean and message match the casts in run.
     */
    public MessageDispatchRunnable(VirtualGamePadCacheBean virtualGamePadCacheBean, boolean z, Message message) {
        this.mode = 0;
        this.target = virtualGamePadCacheBean;
        this.flag = z;
        this.payload = message;
    }

    /**
     * Mode 1 expects a WebRTCSDK target; 2 and above expect an XfCirrusMessageChannelImpl. The
     * payload is always a String here.
     */
    public MessageDispatchRunnable(Object obj, String str, int i, boolean z) {
        this.mode = i;
        this.target = obj;
        this.payload = str;
        this.flag = z;
    }
}
