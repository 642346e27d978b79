/*
 * Factory interface returning an IHmcpVideoView from a context, a string and a flag.
 */
package com.privilin.hmcp.listeners;

import android.content.Context;

import com.privilin.hmcp.IHmcpVideoView;

public interface IViewFactory {

    IHmcpVideoView getHmcpVideoView(Context context, String svTexture, boolean result);
}
