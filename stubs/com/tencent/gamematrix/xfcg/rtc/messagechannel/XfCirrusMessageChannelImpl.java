// Stand-in for the Tencent RTC SDK's message channel (com.tencent.gamematrix.xfcg.rtc.messagechannel.XfCirrusMessageChannelImpl).
// The SDK copy sends gamepad messages over the RTC data channel and stays out of the build. This stand-in has no
// data channel: the requests are logged and not sent.
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import android.util.Log;

import java.util.Arrays;

public class XfCirrusMessageChannelImpl {
    private static final String TAG = "XfCirrusMessageChannel";

    public void sendVirtualGamepadRequestInternal() {
        Log.w(TAG, "virtualGamepadRequest not sent: no data channel");
    }

    public void virtualGamepadSubscribeNotificationInternal(int clientType, int[] opCode, int[] notifyId) {
        Log.w(TAG, "virtualGamepadSubscribeNotification not sent: no data channel, clientType " + clientType
                + ", opCode " + Arrays.toString(opCode) + ", notifyId " + Arrays.toString(notifyId));
    }
}
