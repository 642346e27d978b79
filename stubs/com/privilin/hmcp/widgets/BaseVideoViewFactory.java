// The hmcp SDK's base view factory (com.privilin.hmcp.widgets.BaseVideoViewFactory), written from ViewFactoryImp and
// BaseVideoView: the player view for a stream type ("WEBRTC" or "RTMP") comes from the subclass's getVideoView.
package com.privilin.hmcp.widgets;

import android.content.Context;

import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.listeners.IViewFactory;

public abstract class BaseVideoViewFactory implements IViewFactory {

    public abstract IHmcpVideoView getVideoView(Context context, String streamType);

    /** An app's own player (isCustomPlayer) is played through the same view. */
    @Override
    public IHmcpVideoView getHmcpVideoView(Context context, String streamType, boolean isCustomPlayer) {
        return getVideoView(context, streamType);
    }
}
