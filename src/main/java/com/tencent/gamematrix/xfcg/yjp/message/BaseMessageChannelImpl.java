/*
 * Base for one named WebRTC data channel. A subclass supplies the channel name, a Handler built on
 * a given HandlerThread, and the observer; the base creates the channel, tears it down and sends
 * over it. setHandlerThread fills mRtcHandler, which subclasses post their work to.
 * initDataChannel first disposes any earlier channel, then opens an ordered one on the
 * PeerConnection. Sends go out only while the channel reports OPEN.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.nio.ByteBuffer;

import org.pelvoria.DataChannel;
import org.pelvoria.PeerConnection;

abstract public class BaseMessageChannelImpl {

    private static final String TAG = "MessageChannel";
    protected Handler mRtcHandler;
    protected DataChannel mDataChannel;

    abstract public String provideDataChannelName();
    abstract public Handler provideRtcHandler(HandlerThread handlerThread);
    abstract public DataChannel.Observer provideDataChannelObserver();

    public final void setHandlerThread(HandlerThread handlerThread) {
        mRtcHandler = provideRtcHandler(handlerThread);
    }

    /**
     * Calling this again is allowed: the first step unregisters and disposes the previous channel,
     * so each instance keeps at most one channel alive.
     */
    public final void initDataChannel(PeerConnection connection) {
        uninitDataChannel("before init");
        DataChannel.Init init = new DataChannel.Init();
        init.ordered = true;
        mDataChannel = connection.createDataChannel(provideDataChannelName(), init);
        mDataChannel.registerObserver(provideDataChannelObserver());
    }

    /**
     * Does nothing when no channel exists, so repeated calls and calls before init are harmless.
     */
    public void uninitDataChannel(String reason) {
        if (mDataChannel != null) {
            CGLog.i(TAG, "release " + provideDataChannelName() + " data channel by " + reason);
            mDataChannel.unregisterObserver();
            mDataChannel.dispose();
            mDataChannel = null;
        }
    }

    public final void uninitDataChannel() {
        uninitDataChannel("just uninit");
    }

    public final void sendByDataChannel(String tag, ByteBuffer data) {
        // Nothing is queued: when the channel is null or not OPEN the buffer is dropped. A tag of
        // "sensor event" also skips the failure warning.
        if (mDataChannel != null && mDataChannel.state() == DataChannel.State.OPEN) {
            mDataChannel.send(new DataChannel.Buffer(data, true));
            if (isEnableSendLog()) {
                CGLog.v(TAG, tag + " send by " + provideDataChannelName() + " data channel");
            }
        } else if (!"sensor event".equals(tag)) {
            CGLog.w(tag + "send by data channel(" + provideDataChannelName() + ") failed caused by " +
                    (mDataChannel == null ? "data channel is null" : mDataChannel.state().name()));
        }

    }

    /**
     * Subclasses may override this to log every successful send at verbose level; here it is off.
     */
    public boolean isEnableSendLog() {
        return false;
    }

    public final boolean isNameOf(String channelName) {
        return provideDataChannelName().equals(channelName);
    }

}
