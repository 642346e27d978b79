// Stand-in for the hmcp SDK's input sender interface (com.privilin.hmcp.input.sender.IHMInputSender): one
// way of carrying input to the cloud instance.
package com.privilin.hmcp.input.sender;

import com.privilin.hmcp.input.HMInputConfig;
import com.privilin.hmcp.input.listener.HMInputCallback;

public interface IHMInputSender {
    void setConfig(HMInputConfig config, HMInputCallback callback);

    void connect();

    void disConnected();

    boolean isConnected();

    boolean sendMessage(String jsonString, boolean smart);
}
