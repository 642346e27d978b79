// Stand-in for the Tencent RTC SDK's touch event sender (com.tencent.gamematrix.xfcg.rtc.messagechannel.TouchEventSender).
// Only its send callback type is kept.
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import java.util.List;

public class TouchEventSender {
    public interface Sender {
        void send(int senderType, int msgType, List<Object> buttonEvents);
    }
}
