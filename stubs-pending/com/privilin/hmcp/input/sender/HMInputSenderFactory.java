// Stand-in for the hmcp SDK's input sender factory (com.privilin.hmcp.input.sender.HMInputSenderFactory).
// Input goes over the instance websocket; the WebRTC data channel the SDK could also use is not in the
// tree, so that kind is carried over the websocket too.
package com.privilin.hmcp.input.sender;

import com.privilin.hmcp.input.HMInputType;
import com.privilin.hmcp.widgets.AbsIjkVideoView;

public class HMInputSenderFactory {
    public IHMInputSender getInputSender(AbsIjkVideoView ijkVideoView, HMInputType type) {
        return new WebSocketInputSender(ijkVideoView);
    }
}
