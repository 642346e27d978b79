// Stand-in for the hmcp SDK's input sender base (com.privilin.hmcp.input.sender.AbsHMInputSender): the video view a
// sender works for, and the settings and callback HMInput hands it.
package com.privilin.hmcp.input.sender;

import com.privilin.hmcp.input.HMInputConfig;
import com.privilin.hmcp.input.listener.HMInputCallback;
import com.privilin.hmcp.widgets.AbsIjkVideoView;

public abstract class AbsHMInputSender implements IHMInputSender {
    protected final AbsIjkVideoView mIjkVideoView;
    protected HMInputConfig mHmInputConfig = new HMInputConfig();
    protected HMInputCallback mHmInputSenderCallback;

    protected AbsHMInputSender(AbsIjkVideoView ijkVideoView) {
        mIjkVideoView = ijkVideoView;
    }

    @Override
    public void setConfig(HMInputConfig config, HMInputCallback callback) {
        if (config != null) {
            mHmInputConfig = config;
        }
        mHmInputSenderCallback = callback;
    }
}
