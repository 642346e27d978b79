// Stand-in for the app's virtual-key listener (com.privilin.cloudpc.android.utils.VideoViewKeyListener): hands
// the input of a virtual texture view to the video view that sends it to the cloud game.
package com.privilin.cloudpc.android.utils;

import com.privilin.hmcp.widgets.BaseVideoView;
import com.privilin.virtualkey.views.HmVirtualTextureView;

public class VideoViewKeyListener implements HmVirtualTextureView.OnKeyEventListener {
    public final BaseVideoView videoView;

    public VideoViewKeyListener(BaseVideoView videoView) {
        this.videoView = videoView;
    }
}
