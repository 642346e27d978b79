// Stand-in for the app's virtual-key listener (com.privilin.cloudpc.android.utils.VideoViewKeyListener): hands
// the input of a virtual texture view to the video view that sends it to the cloud game. The view reads the video
// view from it; nothing in the app makes one (the video view gives the texture view a DataListener instead).
package com.privilin.cloudpc.android.utils;

import com.privilin.hmcp.widgets.BaseVideoView;
import com.privilin.virtualkey.views.HmVirtualTextureView;

public class VideoViewKeyListener implements HmVirtualTextureView.OnKeyEventListener {
    public BaseVideoView videoView;
}
