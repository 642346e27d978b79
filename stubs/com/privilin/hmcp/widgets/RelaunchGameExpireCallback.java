// Cache listener of the hmcp SDK's video view (com.privilin.hmcp.widgets.RelaunchGameExpireCallback), written from
// the view: the removal of a pending game relaunch goes to the view's onRelaunchCacheRemove, which fails the
// relaunch when its acknowledgement did not come in time.
package com.privilin.hmcp.widgets;

import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.utils.CacheUtil;

class RelaunchGameExpireCallback implements CacheUtil.Listener {
    private final AbsIjkVideoView view;
    private final OnRelaunchGameListener listener;

    RelaunchGameExpireCallback(AbsIjkVideoView view, OnRelaunchGameListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onCacheRemove(String key, Object value, Status status) {
        view.onRelaunchCacheRemove(listener, key, value, status);
    }
}
