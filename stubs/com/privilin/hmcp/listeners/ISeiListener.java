// The SDK's SEI listener (com.privilin.hmcp.listeners.ISeiListener), written from its callers: the video view hands
// the app the SEI timing records of the frames.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.RtcSeiData;

import java.util.List;

public interface ISeiListener {
    void onData(List<RtcSeiData> list);
}
