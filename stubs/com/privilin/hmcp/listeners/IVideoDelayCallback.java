// The SDK's latency callback (com.privilin.hmcp.listeners.IVideoDelayCallback), written from its callers: the video
// view hands the app each latency snapshot.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.VideoDelayInfo;

public interface IVideoDelayCallback {
    void onVideoDelayCallback(VideoDelayInfo delayInfo);
}
