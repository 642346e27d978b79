/*
 * Keeps one named, ordered data channel on a peer connection and sends binary buffers over it.
 * Subclasses supply the channel name, the observer and the handler. initDataChannel first releases
 * any channel already held, then creates a new one on the given PeerConnection and registers the
 * observer. sendByDataChannel only transmits while that channel exists and is OPEN.
 * uninitDataChannel unregisters the observer, disposes the channel and clears the field.
 */
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.nio.ByteBuffer;

import org.pelvoria.DataChannel;
import org.pelvoria.PeerConnection;

public abstract class BaseMessageChannelImpl {
    private static final String TAG = "MessageChannel";

    /**
     * Stays null until setHandlerThread is called; this class only assigns it.
     */
    protected Handler mRtcHandler;

    protected DataChannel mDataChannel;

    public abstract String provideDataChannelName();

    public abstract DataChannel.Observer provideDataChannelObserver();

    public abstract Handler provideRtcHandler(HandlerThread handlerThread);

    /**
     * Uses equals on the provided name, so a subclass returning null from provideDataChannelName
     * makes this throw.
     */
    public final boolean isNameOf(String name) {
        return provideDataChannelName().equals(name);
    }

    /**
     * When there is no channel or it is not OPEN, the message is dropped without queuing. A
     * warning is logged for every type except "sensor event", whose failures stay silent.
     */
    public final void sendByDataChannel(String type, ByteBuffer buffer) {
        if (mDataChannel == null || mDataChannel.state() != DataChannel.State.OPEN) {
            if (!"sensor event".equals(type)) {
                StringBuilder stringBuilder = new StringBuilder().append(type).append(" send by data channel(")
                        .append(provideDataChannelName())
                        .append(") failed caused by ");
                if (mDataChannel == null) {
                    stringBuilder.append("data channel is null");
                } else {
                    stringBuilder.append(mDataChannel.state().name());
                }
                CGLog.w(stringBuilder.toString());
            }
            return;
        }
        mDataChannel.send(new DataChannel.Buffer(buffer, true));
    }

    public final void setHandlerThread(HandlerThread handlerThread) {
        mRtcHandler = provideRtcHandler(handlerThread);
    }

    public final void initDataChannel(PeerConnection pc) {
        CGLog.i(TAG, "initDataChannel");
        // Re-initialising would otherwise overwrite mDataChannel and leave the old channel
        // undisposed, with its observer still registered.
        uninitDataChannel("before init");

        DataChannel.Init init = new DataChannel.Init();
        // Ordered delivery matters to receivers such as Message.add, which appends each segment at
        // the running offset and relies on arrival order.
        init.ordered = true;

        this.mDataChannel = pc.createDataChannel(provideDataChannelName(), init);
        this.mDataChannel.registerObserver(provideDataChannelObserver());
    }

    /**
     * Does nothing when no channel is held, so repeated calls are harmless. The observer is
     * unregistered before dispose.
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

}
