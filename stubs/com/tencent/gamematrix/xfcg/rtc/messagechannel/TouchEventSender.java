// Stand-in for the Tencent RTC SDK's touch event sender (com.tencent.gamematrix.xfcg.rtc.messagechannel.TouchEventSender):
// hands each batch of touch points to its sender at once (no interpolation between batches).
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import android.content.Context;

import java.util.List;

public class TouchEventSender {
    public static boolean isEnableTouchInterpolate;

    public interface Sender {
        @SuppressWarnings("rawtypes")
        void send(int senderType, int msgType, List buttonEvents);
    }

    private Sender mSender;

    public TouchEventSender(Context context, Sender sender) {
        mSender = sender;
    }

    @SuppressWarnings("rawtypes")
    public void send(int senderType, int msgType, List buttonEvents) {
        Sender sender = mSender;
        if (sender != null) {
            sender.send(senderType, msgType, buttonEvents);
        }
    }

    public void stop() {
        mSender = null;
    }
}
