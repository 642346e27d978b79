// The SDK's stream address conversion callback (com.privilin.hmcp.rtmp.widgets.IRealUrlListener), written from its
// callers: the video and audio addresses after the DNS conversion.
package com.privilin.hmcp.rtmp.widgets;

public interface IRealUrlListener {
    void onGetUrlSuccess(String newVideoUrl, String newAudioUrl);
}
