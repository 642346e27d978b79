/*
 * Sends touch input and stream settings over the data channel named cg_publisher, and handles that
 * channel's connect handshake. UI touch events are copied and passed to the handler built in
 * provideRtcHandler. The handler turns them into TouchEvent records, scaled to 16 bits in the
 * renderer size and rotation set through setRendererSize and setDegree, then packs them
 * little-endian and sends them. An incoming connect-id message reports the channel as connected
 * once per new id and is answered with a one-byte ack. A CLOSED state reports the channel as
 * disconnected.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.pelvoria.DataChannel;

public class CgPublisherMessageChannel extends BaseMessageChannelImpl implements DataChannel.Observer {

    public static class TouchEvent {
        public static final byte TOUCH_DOWN = (byte) 0x50;
        public static final byte TOUCH_UP = (byte) 0x51;
        public static final byte TOUCH_MOVE = (byte) 0x52;

        /**
         * Uses the pointer that caused the action, which fits DOWN and UP events; MOVE and CANCEL
         * pass each pointer index to the other constructor.
         */
        public TouchEvent(byte type, int width, int height, MotionEvent event, int degree) {
            this(type, width, height, event.getActionIndex(), event, degree);
        }

        public TouchEvent(byte type, int width, int height, int index, MotionEvent event, int degree) {
            this.type = type;
            this.id = (byte) event.getPointerId(index);
            this.degree = degree;

            float ex = event.getX(index);
            float ey = event.getY(index);
            // A coordinate outside 0..size-1 is clamped to the edge and turns the record into
            // TOUCH_UP. A finger sliding off the renderer therefore ends its touch on the remote
            // side, even when it was created as DOWN or MOVE.
            if (ex < 0f) {
                this.type = TOUCH_UP;
                ex = 0;
            } else if (ex > width - 1) {
                this.type = TOUCH_UP;
                ex = width - 1;
            }
            if (ey < 0) {
                this.type = TOUCH_UP;
                ey = 0;
            } else if (ey > height - 1) {
                this.type = TOUCH_UP;
                ey = height - 1;
            }

            // Each coordinate is its fraction of the renderer size times 65536, cast to short, so
            // the low 16 bits span 0..65535. For example, x=250 in width 1000 gives 16384. At 90
            // degrees on a wider renderer the axes swap: with height 500 and ey=100, x =
            // 400/500*65536 = 52428. At 270 degrees on a taller renderer, x comes from ey and y
            // from the distance to the right edge. Every other case maps directly.
            if (degree == 90 && width > height) {
                this.x = (short) (((height - ey) / height - 0.5f + 0.5f) * 65536);
                this.y = (short) ((ex / width) * 65536);
            } else if (degree == 270 && height > width) {
                this.x = (short) ((ey / height - 0.5f + 0.5f) * 65536);
                this.y = (short) (((width - ex) / width) * 65536);
            } else {
                this.x = (short) ((ex / width - 0.5f + 0.5f) * 65536);
                this.y = (short) ((ey / height) * 65536);
            }
        }

        public byte type;
        public short x;
        public short y;
        public byte id;
        private int degree;
    }

    private static final String TAG = "cg_publisher";

    private static final String NAME = "cg_publisher";

    // register mid
    private static final byte TYPE_CONNECT_ID = (byte) 0x56;
    /**
     * Sent back as a single byte after each new connect id.
     */
    private static final byte ACK_CONNECT_ID = TYPE_CONNECT_ID + 1;

    private static final byte PLAY_PARAMS = (byte)0x58;

    /**
     * Last connect id received; a repeat of it returns early, so the listener call and the ack
     * happen once per distinct id.
     */
    private String mConnectId;

    private final static int WHAT_TOUCH_EVENT = 1200;

    private int mRendererWidth;
    private int mRendererHeight;
    private final MessageChannel.Listener mListener;
    /**
     * Rotation in degrees given to each TouchEvent; only 90 and 270 change the mapping, and each
     * of those only for one renderer shape.
     */
    private int mDegree;

    public CgPublisherMessageChannel(MessageChannel.Listener listener) {
        mListener = listener;
    }

    /**
     * Only CLOSED is reported here. The connected report comes from onMessage when a new connect
     * id arrives, not from the OPEN state.
     */
    @Override
    public void onStateChange() {
        if (mDataChannel == null) {
            return;
        }

        DataChannel.State state = mDataChannel.state();
        CGLog.i(TAG + " data channel state: " + state);
        if (state == DataChannel.State.CLOSED) {
            if (mListener != null) {
                mListener.onDataChannelDisconnected(NAME);
            }
        }
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {

    }

    /**
     * Reads the first byte as the message type, then rewinds to the start. For a connect-id
     * message, the bytes after the type byte form the id, decoded with the platform default
     * charset. The listener runs on the handler thread when one exists, otherwise on the
     * delivering thread. The ack is sent in both cases, and other message types are ignored.
     */
    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        byte msgType = buffer.data.get();
        CGLog.i(TAG, "receive message type: " + msgType);
        ((Buffer) buffer.data).rewind();
        if (msgType == TYPE_CONNECT_ID) {
            byte[] bufferData = new byte[buffer.data.remaining() - 1];
            ((Buffer) buffer.data).position(1);
            buffer.data.get(bufferData);
            String connectId = new String(bufferData);
            if (TextUtils.equals(mConnectId, connectId)) {
                return;
            }
            mConnectId = connectId;

            if (mRtcHandler != null) {
                mRtcHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onDataChannelConnected(NAME);
                        }
                    }
                });
            } else {
                if (mListener != null) {
                    mListener.onDataChannelConnected(NAME);
                }
            }

            byte[] bytes = new byte[]{ACK_CONNECT_ID};
            sendByDataChannel(mConnectId + " send connect ack", ByteBuffer.wrap(bytes));
        }
    }

    @Override
    public String provideDataChannelName() {
        return NAME;
    }

    @Override
    public Handler provideRtcHandler(HandlerThread handlerThread) {
        // Touch messages are converted and sent on this looper, then the MotionEvent copy made in
        // sendTouchEvent is recycled, so this handler owns that copy.
        return new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == WHAT_TOUCH_EVENT) {
                    onTouch((MotionEvent) msg.obj);
                    ((MotionEvent) msg.obj).recycle();
                }
            }
        };
    }

    @Override
    public DataChannel.Observer provideDataChannelObserver() {
        return this;
    }

    /**
     * MotionEvent.obtain makes a copy that travels to the handler thread, leaving the caller free
     * to reuse its event. With no handler yet, the event is dropped.
     */
    public void sendTouchEvent(MotionEvent event) {
        if (mRtcHandler == null) {
            CGLog.w(TAG, "send touch event: " + event + " ignored caused by rtc handler is null");
            return;
        }

        android.os.Message msg = mRtcHandler.obtainMessage(WHAT_TOUCH_EVENT, MotionEvent.obtain(event));
        mRtcHandler.sendMessage(msg);
    }

    /**
     * An exception for one pointer ends that pointer loop, but whatever was already collected is
     * still sent. Anything thrown elsewhere, including while packing or sending, is logged and the
     * event is dropped. Actions not listed here, such as hover, leave the list empty and send
     * nothing.
     */
    private void onTouch(MotionEvent event) {
        try {
            ArrayList<TouchEvent> list = new ArrayList<>();
            // DOWN and UP send only the acting pointer. MOVE sends the pointers in the view in one
            // packet and each pointer clamped to UP as its own UP packet right away.
            // CANCEL sends each pointer as its own UP packet right away, so the list stays empty
            // and the method returns early.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // This pointer still becomes TOUCH_UP if it lies outside the renderer.
                    list.add(new TouchEvent(TouchEvent.TOUCH_DOWN, mRendererWidth, mRendererHeight, event, mDegree));
                    break;
                case MotionEvent.ACTION_MOVE:
                    int count = event.getPointerCount();
                    for (int i = 0; i < count; i++) {
                        try {
                            TouchEvent touchEvent = new TouchEvent(TouchEvent.TOUCH_MOVE, mRendererWidth, mRendererHeight, i, event, mDegree);
                            // A clamped pointer is sent before the packet of still-moving
                            // pointers, so on the wire it lifts first.
                            if (touchEvent.type == TouchEvent.TOUCH_UP) {
                                sendByDataChannel("send move up", packTouchEvent(touchEvent));
                            } else {
                                list.add(touchEvent);
                            }
                        } catch (Exception e) {
                            CGLog.e("move: " + e);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    int pointerCount = event.getPointerCount();
                    for (int i = 0; i < pointerCount; i++) {
                        try {
                            ByteBuffer byteBuffer =
                                    packTouchEvent(new TouchEvent(TouchEvent.TOUCH_UP, mRendererWidth, mRendererHeight, i, event, mDegree));
                            sendByDataChannel("send cancel", byteBuffer);
                        } catch (Exception e) {
                            CGLog.e("cancel: " + e);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    list.add(new TouchEvent(TouchEvent.TOUCH_UP, mRendererWidth, mRendererHeight, event, mDegree));
                    break;
            }
            if (list.isEmpty()) {
                return;
            }

            sendByDataChannel("send touch", packTouchEvents(list));
        } catch (Exception e){
            CloudIdEncoder.logFailure("cg_publisher onTouch failed: ", e);
        }
    }

    /**
     * The packet is built and sent on the handler thread. The wire order (min bitrate, max
     * bitrate, fps) differs from the parameter order.
     */
    public void sendBitrateRange(final byte level, final short maxFps, final short minBitrate, final short maxBitrate) {
        if (mRtcHandler == null) {
            CGLog.w(TAG, "send bitrate range: " + level + " " + maxFps + " " + minBitrate + " " + maxBitrate + " ignored caused by rtc handler is null");
            return;
        }
        mRtcHandler.post(new Runnable() {
            @Override
            public void run() {
                CGLog.w(TAG, "send bitrate range level:" + level + " fps:" + maxFps + " min bitrate:" + minBitrate + " max bitrate: " + maxBitrate);

                // Little-endian layout: type at 0, level at 1, min bitrate at 2, max bitrate at 4,
                // max fps at 6. Absolute puts leave the position at 0, so all eight bytes remain
                // between position and limit.
                ByteBuffer byteBuffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                byteBuffer.put(0, PLAY_PARAMS);
                byteBuffer.put(1, level);
                byteBuffer.putShort(2, minBitrate);
                byteBuffer.putShort(4, maxBitrate);
                byteBuffer.putShort(6, maxFps);
                sendByDataChannel("send bitrate range", byteBuffer);
            }

        });
    }

    /**
     * Packs one record as a packet with count 1.
     */
    private ByteBuffer packTouchEvent(TouchEvent event) {
        ArrayList<TouchEvent> list = new ArrayList<>(1);
        list.add(event);
        return packTouchEvents(list);
    }

    // Layout: type(1) + count(1) + count * (x(2) + y(2) + id(1) + 0xFF(1) + timestamp(8))
    private ByteBuffer packTouchEvents(List<TouchEvent> eventList) {
        // A null or empty list gives null; onTouch returns early on an empty list before reaching
        // here.
        if (eventList == null || eventList.isEmpty()) {
            return null;
        }

        // One timestamp is shared by every record in the packet.
        long currentTimeMillis = System.currentTimeMillis();
        int size = eventList.size();
        // Each record takes 14 bytes after a 2-byte header, so three pointers need 44 bytes. The
        // count is stored in a single byte.
        RtcByteBuffer rtcByteBuffer = new RtcByteBuffer(
                ByteBuffer.allocate(size * 14 + 2).order(ByteOrder.LITTLE_ENDIAN));
        // Only the first event's type is written, so onTouch packs a pointer clamped to UP alone.
        rtcByteBuffer.put(eventList.get(0).type);
        rtcByteBuffer.put((byte) size);

        for (TouchEvent event : eventList) {
            rtcByteBuffer.putShort(event.x);
            rtcByteBuffer.putShort(event.y);
            rtcByteBuffer.put(event.id);
            rtcByteBuffer.put((byte) 0xFF);
            rtcByteBuffer.putLong(currentTimeMillis);
        }

        return rtcByteBuffer.getByteBuffer();
    }

    /**
     * TouchEvent clamps to these values and divides by them, so they define the space that
     * MotionEvent positions are measured in.
     */
    public void setRendererSize(int width, int height) {
        mRendererWidth = width;
        mRendererHeight = height;
    }

    /**
     * Logged, then used for every TouchEvent built after this call.
     */
    public void setDegree(int degree) {
        CloudIdEncoder.logValue("cg_publisher setDegree: ", degree);
        mDegree = degree;
    }
}
