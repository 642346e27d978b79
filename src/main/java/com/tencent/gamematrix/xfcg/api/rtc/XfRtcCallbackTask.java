/*
 * Wraps one deferred call as a Runnable: the constructor stores a target, a value and a kind
 * number, and run casts target and value and forwards them to one static method chosen by kind.
 * Kinds 0 to 5 each pick a fixed method; any other kind sends a stop-stream request through a
 * YjpSignallingClient.
 */
package com.tencent.gamematrix.xfcg.api.rtc;

import android.location.Location;

import com.tencent.gamematrix.xfcg.api.yjp.YjpRtcClient;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.XfCirrusMessageChannelImpl;
import com.tencent.gamematrix.xfcg.rtc.signalnet.XfSignallingClient;
import com.tencent.gamematrix.xfcg.yjp.YjpSignallingClient;

import java.util.Map;

import org.pelvoria.PeerConnection;

public final class XfRtcCallbackTask implements Runnable {
    public final int kind;
    public final Object value;
    public final Object target;


    /**
     * Nothing is checked here; the caller must pair each kind with a target and value of the types
     * its case casts to, or run throws ClassCastException.
     */
    public XfRtcCallbackTask(Object target, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                XfRTCClient.invokeRealStop((XfRTCClient) target, value);
                return;
            case 1:
                XfRTCClient.invokeHandleOnConnectionChange((XfRTCClient) target, (PeerConnection.PeerConnectionState) value);
                return;
            case 2:
                YjpRtcClient.runRealStop((YjpRtcClient) target, value);
                return;
            case 3:
                XfCirrusMessageChannelImpl.sendLocationEventTask((XfCirrusMessageChannelImpl) target, (Location) value);
                return;
            case 4:
                XfCirrusMessageChannelImpl.sendPhotoTask((XfCirrusMessageChannelImpl) target, (String) value);
                return;
            case 5:
                XfSignallingClient.sendMapMessage((XfSignallingClient) target, (Map) value);
                return;
            // Every kind other than 0 to 5, negative ones included, ends up here.
            default:
                YjpSignallingClient.sendStopStreamRequest((YjpSignallingClient) target, value);
                return;
        }
    }
}
