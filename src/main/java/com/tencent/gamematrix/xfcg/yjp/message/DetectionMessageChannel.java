/*
 * Runs a periodic latency ping over the data channel named detection. An OPEN state enables
 * sending. startSendLatencyPing posts a message whose handling sends a 74-byte big-endian packet
 * with the current time and token, then schedules itself again 2000 ms later. The loop ends at the
 * first tick after the channel closes or is released, since both clear the send flag. Incoming
 * messages are ignored.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.pelvoria.DataChannel;

public class DetectionMessageChannel extends BaseMessageChannelImpl implements DataChannel.Observer {

    private static final String NAME = "detection";

    private static final String TAG = "DetectionMessageChannel";

    private static final int WHAT_LATENCY_PING = 1300;

    private static final byte PROTOCOL_TYPE_WEBRTC = 4;
    private static final byte SENDER_RPRIO_HEARTBEAT = 10;
    private static final byte RTT_NET = 1;
    private static final byte SERVICE_WEBRTC_SVR = 0x02;
    private static final byte SERVICE_USER = 0x01;
    private static final byte DETECTION_MAX_HOPS = 8;

    private final MessageChannel.Listener mListener;
    /**
     * Gate for the ping loop: set only on OPEN, cleared on CLOSED and on release.
     */
    private boolean mSendDetection;

    public DetectionMessageChannel(MessageChannel.Listener listener) {
        mListener = listener;
    }

    /**
     * mRtcHandler is used without a null check, so setHandlerThread has to run before this.
     */
    public void startSendLatencyPing(String serverIp, String token) {
        sendLatencyPing(serverIp, token, 0);
    }

    private void sendLatencyPing(String serverIp, String token, long delay) {
        android.os.Message msg = mRtcHandler.obtainMessage(
                WHAT_LATENCY_PING, new String[]{serverIp, token});
        mRtcHandler.sendMessageDelayed(msg, delay);
    }

    @Override
    public void onStateChange() {
        if (mDataChannel == null) {
            return;
        }

        DataChannel.State state = mDataChannel.state();
        CGLog.i(NAME + " data channel state: " + state);

        // Other states, such as CONNECTING or CLOSING, leave the flag and listener untouched.
        if (state == DataChannel.State.OPEN) {
            mSendDetection = true;
            if (mListener != null) {
                mListener.onDataChannelConnected(NAME);
            }
        } else if (mDataChannel.state() == DataChannel.State.CLOSED) {
            mSendDetection = false;
            if (mListener != null) {
                mListener.onDataChannelDisconnected(NAME);
            }

        }
    }


    @Override
    public void onBufferedAmountChange(long previousAmount) {

    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {

    }

    @Override
    public String provideDataChannelName() {
        return NAME;
    }

    @Override
    public Handler provideRtcHandler(HandlerThread handlerThread) {
        return new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == WHAT_LATENCY_PING) {
                    handleSendLatencyPing((String[]) msg.obj);
                }
            }
        };
    }

    @Override
    public DataChannel.Observer provideDataChannelObserver() {
        return this;
    }

    /**
     * When disabled, the message is consumed without rescheduling, which ends the loop; a later
     * startSendLatencyPing begins a new one.
     */
    private void handleSendLatencyPing(String[] args) {
        if (!mSendDetection) {
            CGLog.v(TAG, "disable send detection");
            return;
        }
        String serverIp = args[0];
        String token = args[1];
        CGLog.i(TAG, "send local latency ping " + serverIp + " " + token);

        sendByDataChannel("send latency ping", packLocalLatencyPing(serverIp, token));

        sendLatencyPing(serverIp, token, 2000);
    }

    // Builds the fixed-size (74 bytes) big-endian detection packet.
    private ByteBuffer packLocalLatencyPing(String channelServerIp, String cloudId) {
        // Only the length of the server ip goes into the packet, not its characters.
        int ipLength = channelServerIp.length();
        long timeMillis = System.currentTimeMillis();

        // Field sizes add up to 74: 2 length, 2 header bytes, 8 time, 32 id, 1, 4 ip length, 5
        // single bytes, 2, 1, 4, 8 time again, 3 single bytes and a final 2.
        RtcByteBuffer rtcByteBuffer = new RtcByteBuffer(ByteBuffer.allocate(74).order(ByteOrder.BIG_ENDIAN));
        rtcByteBuffer.putShort((short) 74);

        rtcByteBuffer.put(SENDER_RPRIO_HEARTBEAT);
        rtcByteBuffer.put((byte) 0);
        rtcByteBuffer.putLong(timeMillis);
        // 32 bytes, zero padded
        for (int i = 0; i < 32; i++) {
            // Each char is cut to its low 8 bits; ids longer than 32 chars are truncated and
            // shorter ones are zero padded.
            if (i < cloudId.length()) {
                rtcByteBuffer.put((byte) cloudId.charAt(i));
            } else {
                rtcByteBuffer.put((byte) 0);
            }
        }
        rtcByteBuffer.put(SENDER_RPRIO_HEARTBEAT);
        rtcByteBuffer.putInt(ipLength);
        rtcByteBuffer.put(DETECTION_MAX_HOPS);
        rtcByteBuffer.put((byte) 0);
        rtcByteBuffer.put(PROTOCOL_TYPE_WEBRTC);
        rtcByteBuffer.put(SERVICE_WEBRTC_SVR);
        rtcByteBuffer.put(SERVICE_USER);
        rtcByteBuffer.putShort((short) 2);
        rtcByteBuffer.put((byte) 1);
        rtcByteBuffer.putInt(0);
        rtcByteBuffer.putLong(timeMillis);
        rtcByteBuffer.put(RTT_NET);
        rtcByteBuffer.put(PROTOCOL_TYPE_WEBRTC);
        rtcByteBuffer.put((byte) 0);
        rtcByteBuffer.putShort((short) 2);

        CGLog.v("SEI", "sei start timestamp:" + timeMillis);
        return rtcByteBuffer.getByteBuffer();
    }

    @Override
    public void uninitDataChannel(String reason) {
        // The flag is cleared before the channel is released, so a ping already queued on the
        // handler stops rather than trying to send.
        mSendDetection = false;
        super.uninitDataChannel(reason);
    }
}
