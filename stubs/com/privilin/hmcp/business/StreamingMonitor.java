// Stand-in for the hmcp SDK's streaming monitor (com.privilin.hmcp.business.StreamingMonitor): when the game's
// configuration enables it (key streaming_monitor_enable = "1"), it keeps the delay snapshots reported while it runs
// (from prepare to stop); the app's streaming callback is held for the stream's encode changes.
package com.privilin.hmcp.business;

import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.listeners.StreamingCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StreamingMonitor {
    public static final String TAG = "StreamingMonitor";

    private boolean mEnable;
    private boolean mRunning;
    private final List<VideoDelayInfo> mDelayInfos = new ArrayList<>();
    private StreamingCallback mStreamingCallback;

    public void setConfig(HashMap<String, String> configs) {
        mEnable = configs != null && "1".equals(configs.get("streaming_monitor_enable"));
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setStreamingCallback(StreamingCallback streamingCallback) {
        mStreamingCallback = streamingCallback;
    }

    public synchronized void prepare() {
        mDelayInfos.clear();
        mRunning = true;
    }

    public synchronized void put(VideoDelayInfo videoDelayInfo) {
        if (mRunning && videoDelayInfo != null) {
            mDelayInfos.add(videoDelayInfo);
        }
    }

    public synchronized void stop() {
        mRunning = false;
        mDelayInfos.clear();
    }

    public synchronized void release() {
        stop();
        mStreamingCallback = null;
    }
}
