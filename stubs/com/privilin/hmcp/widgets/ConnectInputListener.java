// Listener of the hmcp SDK's video view (com.privilin.hmcp.widgets.ConnectInputListener), written from the view:
// the view's cache listener (see VideoViewCacheListener) that also hears how the input connection went.
package com.privilin.hmcp.widgets;

import com.privilin.hmcp.utils.CacheUtil;

abstract class ConnectInputListener implements CacheUtil.Listener {
    public abstract void onConnectSuccess(String targetHost);

    public abstract void onConnectFailed(String targetHost);

    public abstract void onConnectTimeout(String targetHost);

    @Override
    public void onCacheRemove(String key, Object value, Status status) {
        VideoViewCacheListener.expire(value, status);
    }
}
