// Cache listener of the hmcp SDK's video view (com.privilin.hmcp.widgets.VideoViewCacheListener), written from the
// view: a virtual-gamepad pay message parked in CacheUtil until its pay result comes is answered as failed to its
// sender when it expires unanswered.
package com.privilin.hmcp.widgets;

import com.privilin.hmcp.beans.VirtualGamePadCacheBean;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.utils.CacheUtil;

class VideoViewCacheListener implements CacheUtil.Listener {
    VideoViewCacheListener(AbsIjkVideoView view) {
    }

    @Override
    public void onCacheRemove(String key, Object value, Status status) {
        expire(value, status);
    }

    static void expire(Object value, Status status) {
        if (status != Status.EXPIRED || !(value instanceof VirtualGamePadCacheBean)) {
            return;
        }
        OnSendMessageListener listener = ((VirtualGamePadCacheBean) value).getListener();
        if (listener != null) {
            listener.result(false, "");
        }
    }
}
