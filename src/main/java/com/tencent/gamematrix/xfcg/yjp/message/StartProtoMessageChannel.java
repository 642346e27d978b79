/*
 * Carries start-protocol protobuf messages over a WebRTC data channel named start_proto. Incoming
 * buffers arrive in onMessage. They are either decoded at once or deep-copied and posted to the
 * RTC handler thread, where StartProtoMessageProcessor decodes them and calls the shared listener.
 * Outgoing requests are built when TcgProtocol invokes the simulate callbacks or when skipArchive
 * is called; each is wrapped in a StartMessage envelope and sent through the base class's
 * sendByDataChannel. Data-channel state changes reach the same listener as connected or
 * disconnected events.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.tcg.protocol.StartProto;
import com.tencent.tcg.protocol.TcgProtocol;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.pelvoria.DataChannel;

class StartProtoMessageChannel extends BaseMessageChannelImpl implements
        DataChannel.Observer, TcgProtocol.SimulateListener
{
    /**
     * Serves as the data channel's name and as the id passed to the listener's connect and
     * disconnect callbacks.
     */
    private static final String NAME = "start_proto";

    /**
     * Message code for received payloads posted to the RTC handler; handleMessage ignores any
     * other code.
     */
    private static final int WHAT_RECV_MSG = 20000;

    private final MessageChannel.Listener mListener;

    private final MessageProcessor mMessageProcessor;

    public StartProtoMessageChannel(MessageChannel.Listener listener)
    {
        mListener = listener;
        mMessageProcessor = new StartProtoMessageProcessor(listener);

        // Registering in the constructor means each instance starts receiving simulate callbacks
        // from the TcgProtocol singleton at once, before any data channel exists.
        TcgProtocol.get().registerSimulateListener(this);
    }

    @Override
    public boolean isEnableSendLog()
    {
        return true;
    }

    @Override
    public String provideDataChannelName()
    {
        return NAME;
    }

    @Override
    public DataChannel.Observer provideDataChannelObserver()
    {
        return this;
    }

    @Override
    public void onBufferedAmountChange(long previousAmount)
    {

    }

    @Override
    public void onStateChange()
    {
        // Reads the base-class field once into a local, so the null check and state() use the same
        // reference; with no channel yet, the event is dropped.
        DataChannel dataChannel = mDataChannel;
        if (dataChannel == null) {
            return;
        }

        DataChannel.State state = dataChannel.state();
        CGLog.i(NAME + " data channel state: " + state);
        // Only OPEN and CLOSED are reported; other states such as CONNECTING or CLOSING are logged
        // and otherwise ignored.
        if (state == DataChannel.State.OPEN) {
            if (mListener != null) {
                mListener.onDataChannelConnected(provideDataChannelName());
            }
        }
        // 状态变换为CLOSED调用覆盖开关信道状态的通知onDataChannelDisconnected()
        else if (state == DataChannel.State.CLOSED) {
            if (mListener != null) {
                mListener.onDataChannelDisconnected(provideDataChannelName());
            }
        }
    }

    @Override
    public Handler provideRtcHandler(HandlerThread handlerThread)
    {
        // The handler runs on the given thread's looper, so payloads posted by onMessage are
        // decoded there rather than on the data-channel callback thread.
        return new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(android.os.Message msg)
            {
                if (msg.what == WHAT_RECV_MSG) {
                    mMessageProcessor.process((ByteBuffer) msg.obj);
                }
            }
        };
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer)
    {
        CGLog.d("rogers", "now receive " + buffer.data.capacity() + ",data = " + buffer.data);
        // Without an RTC handler, the payload is decoded synchronously on the callback thread,
        // using the channel's buffer directly with no copy.
        Handler handler = mRtcHandler;
        if (handler == null) {
            mMessageProcessor.process(buffer.data);
            return;
        }

        ((Buffer) buffer.data).rewind();
        CGLog.d("rogers", "now receive " + buffer.data.capacity() + ",data = " + buffer.data);
        // force deep copy
        ByteBuffer msg = ByteBuffer.allocate(buffer.data.capacity());
        msg.put(buffer.data);
        ((Buffer) msg).rewind();
        // obtainMessage tags the copy with WHAT_RECV_MSG, so the handler from provideRtcHandler
        // routes it to the processor.
        handler.sendMessage(handler.obtainMessage(WHAT_RECV_MSG, msg));
    }

    @Override
    public void onSimulateSwitchGameVideo(int width, int height, int fps,
                                          int encodeType, boolean sharpenEnhance,
                                          boolean superResolution, boolean sdrEnhance,
                                          int encodeStreamMode, int switchMask, long requestId)
    {
        // sharpenEnhance is sent as an int flag (true becomes 1, false becomes 0), while
        // superResolution and sdrEnhance stay booleans; the inner message is marked version 3.
        StartProto.ControlGodSwitchGameVideoMessage subMsg = StartProto.ControlGodSwitchGameVideoMessage.newBuilder()
                .setWidth(width)
                .setHeight(height)
                .setFps(fps)
                .setEncodeType(encodeType)
                .setSharpenEnhance(sharpenEnhance ? 1 : 0)
                .setSuperResolution(superResolution)
                .setSdrEnhance(sdrEnhance)
                .setRequestId(requestId)
                .setEncodeStreamMode(encodeStreamMode)
                .setSwitchMask(switchMask)
                .setVersion(3)
                .build();

        // Each outgoing request is wrapped in a StartMessage envelope at version 1 with a single
        // body field set.
        StartProto.StartMessage startMessage = StartProto.StartMessage.newBuilder()
                .setVersion(1)
                .setControlGodSwitchGameVideoMsg(subMsg)
                .build();

        final ByteBuffer msg = ByteBuffer.wrap(startMessage.toByteArray());
        sendByDataChannel("send switch game video" + startMessage, msg);
    }


    @Override
    public void onSendInputLatencyDetect()
    {
        // The control message holds only its type, so every latency-detect request serialises to
        // the same bytes.
        StartProto.ControlMessage controlMessage = StartProto.ControlMessage.newBuilder()
                .setControlType(StartProto.ControlMessage.ControlType.INPUT_LATENCY_DETECT)
                .build();

        StartProto.StartMessage startMessage = StartProto.StartMessage.newBuilder()
                .setVersion(1)  //proto version
                .setControlMsg(controlMessage)
                .build();

        final ByteBuffer msg = ByteBuffer.wrap(startMessage.toByteArray());
        sendByDataChannel("send input latency detect ", msg);
    }

    /**
     * @param action {@link StartProto.SkipArchiveIfUploadingAction}
     */
    public void skipArchive(int action)
    {
        // valueOf maps the raw number to the enum. A number with no enum constant yields null,
        // which setAction rejects with a NullPointerException before anything is sent.
        StartProto.ClientToHostSkipArchiveIfUploading body = StartProto.ClientToHostSkipArchiveIfUploading.newBuilder()
                .setAction(StartProto.SkipArchiveIfUploadingAction.valueOf(action))
                .build();

        // The action sits two levels deep, inside ArchiveMessage inside StartMessage, the same
        // nesting the processor unwraps for host-to-client archive requests.
        StartProto.ArchiveMessage archiveMessage = StartProto.ArchiveMessage.newBuilder()
                .setClientToHostSkipArchiveIfUploading(body)
                .build();

        StartProto.StartMessage startMessage = StartProto.StartMessage.newBuilder()
                .setVersion(1)  //proto version
                .setArchiveMsg(archiveMessage)
                .build();

        final ByteBuffer msg = ByteBuffer.wrap(startMessage.toByteArray());
        sendByDataChannel("send skip archive: " + startMessage, msg);
    }
}
