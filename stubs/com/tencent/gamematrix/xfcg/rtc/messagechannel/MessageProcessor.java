// Stand-in for the Tencent RTC SDK's inbound message processor interface
// (com.tencent.gamematrix.xfcg.rtc.messagechannel.MessageProcessor): what MessageProcessorImpl implements.
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import java.nio.ByteBuffer;

public interface MessageProcessor {
    void process(ByteBuffer buffer);
}
