// Stand-in for the hmcp SDK's input sender factory (com.privilin.hmcp.input.sender.HMInputSenderFactory): the
// instance's websocket (the app's WebSocketInputSender), or the stream's data channel, whose sender hands
// each message to the video view's data-channel send (discardable ones as such).
package com.privilin.hmcp.input.sender;

import com.privilin.hmcp.input.HMInputType;
import com.privilin.hmcp.widgets.AbsIjkVideoView;

import java.nio.charset.StandardCharsets;

public class HMInputSenderFactory {
    public IHMInputSender getInputSender(AbsIjkVideoView ijkVideoView, HMInputType type) {
        return type == HMInputType.ARM_WEB_RTC_DC ? new DataChannelInputSender(ijkVideoView) : new WebSocketInputSender(ijkVideoView);
    }

    /** Input over the stream's data channel, which is open while the stream plays. */
    private static class DataChannelInputSender extends AbsHMInputSender {
        private boolean mConnected;

        DataChannelInputSender(AbsIjkVideoView ijkVideoView) {
            super(ijkVideoView);
        }

        @Override
        public void connect() {
            mConnected = true;
            if (mHmInputSenderCallback != null) {
                mHmInputSenderCallback.onConnect(false);
            }
        }

        @Override
        public void disConnected() {
            mConnected = false;
        }

        @Override
        public boolean isConnected() {
            return mConnected;
        }

        @Override
        public boolean sendMessage(String jsonString, boolean smart) {
            return mConnected && jsonString != null
                    && mIjkVideoView.sendARMDCEventByDataType(jsonString.getBytes(StandardCharsets.UTF_8), smart);
        }
    }
}
