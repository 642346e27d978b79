/*
 * Creates a new HmcpVideoViewImpl for the given context and game ID on each call.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;

import com.privilin.hmcp.IHmcpVideoView;

public class ViewFactoryImp extends BaseVideoViewFactory{

    @Override
    public IHmcpVideoView getVideoView(Context context, String gameID) {
        return new HmcpVideoViewImpl(context, gameID);
    }
}
