/*
 * A single object serving as two callbacks, each passing its captured pair to a static method. For
 * onData, owner must be an AbsIjkVideoView$32 and payload a SwitchStreamTypeData. For
 * onCacheRemove, they must be an AbsIjkVideoView and an OnRelaunchGameListener.
 */
package com.privilin.hmcp.widgets;

import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.cloud.video.bean.DownloadTransferData;
import com.privilin.hmcp.cloud.video.listener.TransferDataCallback;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.utils.CacheUtil;

public final class TransferCallbackAdapter implements TransferDataCallback, CacheUtil.Listener {
    public final Object owner;
    public final Object payload;

    @Override
    public final void onData(DownloadTransferData downloadTransferData) {
        AbsIjkVideoView$32.onSwitchStreamData((AbsIjkVideoView$32) this.owner, (SwitchStreamTypeData) this.payload, downloadTransferData);
    }

    @Override
    public final void onCacheRemove(String str, Object obj, CacheUtil.Listener.Status status) {
        AbsIjkVideoView.onRelaunchCacheRemove((AbsIjkVideoView) this.owner, (OnRelaunchGameListener) this.payload, str, obj, status);
    }

    /**
     * Nothing is checked here; a pair that does not fit the callback fails with a
     * ClassCastException only when that callback fires.
     */
    public TransferCallbackAdapter(Object obj, Object obj2) {
        this.owner = obj;
        this.payload = obj2;
    }
}
