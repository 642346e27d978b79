/*
 * Turns Android touch, mouse, keyboard, IME, clipboard and bitrate requests into version-1
 * protobuf InputMessage buffers and sends them over the data channel named "protobuf". Buffers
 * that arrive on that channel go to a ProtobufMessageProcessor. Most input entry points copy their
 * event and post it to mRtcHandler, and the Handler made in provideRtcHandler dispatches each
 * message by its what code. As a result, packing and sending for those paths run on one handler
 * thread. setSize must run before touch-to-mouse input is accepted, because it sets the renderer
 * size and the frame-to-renderer ratios. The touch-to-mouse path keeps per-pointer last positions,
 * a touch-down timestamp and a two-finger flag across calls.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.tcg.protocol.InputProto;
import com.tencent.tcg.protocol.TcgProtocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelvoria.DataChannel;

class ProtobufMessageChannel extends BaseMessageChannelImpl implements DataChannel.Observer,
        TcgProtocol.SimulateListener {

    /**
     * Value of the "cmd" field in the JSON that sendChannelData wraps in a CgSdkMessage.
     */
    public static final int CMD_CG_GAME_INFO = 110302;
    /**
     * Command text that setCgInput sends in an IME CMD message.
     */
    private static final String CMD_INPUT_SET_CGINPUT = "set";

    // 长按触发鼠标左键按下的时间阈值(ms)
    private static final int MOUSE_PRESS_TIME_THRESHOLD = 800;

    private static final String NAME = "protobuf";
    private static final String TAG = NAME;

    private static final byte PLAY_PARAMS = 0x58;

    private static final String PREFIX_CLIPBOARD = "cp:";
    private static final String PREFIX_INPUT_CMD = "cmd:";
    private static final String PREFIX_INPUT_HEIGHT = "height:";
    private static final String PREFIX_INPUT_KEY = "key:";
    private static final String PREFIX_INPUT_TEXT = "imme:";

    /**
     * Handler what codes, each matched by one branch of the Handler built in provideRtcHandler.
     * WHAT_MOUSE_LEFT_DOWN_SCHEDULED is also the code that cancelMouseDownScheduledRunnable
     * removes from the queue.
     */
    private static final int WHAT_KEY_BOARD_EVENT = 1103;
    private static final int WHAT_MOUSE_LEFT_DOWN_SCHEDULED = 1101;
    private static final int WHAT_OBJ_MOUSE_EVENT = 1104;
    private static final int WHAT_RAW_MOUSE_EVENT = 1102;
    private static final int WHAT_RECV_MSG = 20000;
    private static final int WHAT_SENSOR_EVENT = 1300;
    private static final int WHAT_TOUCH_EVENT = 1200;
    private static final int WHAT_TOUCH_MOUSE_EVENT = 1100;

    private final MessageProcessor mMessageProcessor;
    private final MessageChannel.Listener mListener;
    /**
     * Indexed directly by pointer id, so it covers ids 0 to 9. Every slot is filled in the
     * constructor, so onTouchToMouse can write x and y without null checks.
     */
    private final Point[] mLastPointerPos = new Point[10];

    /**
     * Frame height divided by renderer height. It stays 0 until setSize runs with a non-zero
     * renderer height, and sendTouchMouseEvent refuses input while it is 0.
     */
    private float mHeightRatio;

    /**
     * Registering with the TcgProtocol singleton makes this object the SimulateListener, so
     * TcgProtocol can call onSendInputFocus on it.
     */
    public ProtobufMessageChannel(MessageChannel.Listener listener) {
        mListener = listener;
        mMessageProcessor = new ProtobufMessageProcessor(mListener);
        for (int i = 0; i < mLastPointerPos.length; i++) {
            mLastPointerPos[i] = new Point();
        }
        TcgProtocol.get().registerSimulateListener(this);
    }

    @Override
    public void onBufferedAmountChange(long l) {

    }

    /**
     * Without a handler, the buffer is processed on the calling thread. With one, its bytes are
     * copied into a new buffer that the handler message owns and that is processed later on the
     * handler thread.
     */
    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        if (mRtcHandler == null) {
            mMessageProcessor.process(buffer.data);
        } else {
            // must rewind before use
            buffer.data.rewind();
            // The copy has the source's capacity. put copies from position 0, after the rewind, up
            // to the source limit and leaves the copy's position at the end of what it wrote, so
            // the second rewind is needed for the processor to read from the start.
            final ByteBuffer byteBuffer = ByteBuffer.allocate(buffer.data.capacity());
            byteBuffer.put(buffer.data);
            // must rewind before use
            byteBuffer.rewind();
            mRtcHandler.sendMessage(mRtcHandler.obtainMessage(WHAT_RECV_MSG, byteBuffer));
        }
    }

    private int mRendererHeight;
    private int mRendererWidth;
    /**
     * Set when a finger goes down in onTouchToMouse. It is reset to -1 once an up has used it, so
     * only the first up after a down can send the short-tap left down.
     */
    private long mTouchDownTimeStamp;
    /**
     * Frame width divided by renderer width, set by setSize. It scales view x coordinates into
     * frame coordinates for the mouse paths.
     */
    private float mWidthRatio;

    /**
     * Drops a pending delayed long-press left-down message, if any, so it never fires. Without a
     * handler there is nothing queued, so the call only logs.
     */
    private void cancelMouseDownScheduledRunnable(String scene) {
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler == null) {
            CGLog.w(TAG, "cancel mouse down scheduled from " + scene + " ignored caused by rtc handler is null");
            return;
        }
        rtcHandler.removeMessages(WHAT_MOUSE_LEFT_DOWN_SCHEDULED);
    }

    @Override
    public boolean isEnableSendLog() {
        return true;
    }

    // state: 60 按下, 61 抬起, 62 按压
    private void onSendKeyboardEvent(byte state, int keyCode, KeyEvent evt) {
        // The label is used only for logging. A state other than 60, 61 or 62 gives an empty
        // label, and packKeyboardEvent then sends the action UNKNOWN.
        String scene = state == 60 ? "keyboard down" : state == 61 ? "keyboard up" : state == 62 ? "keyboard press" : "";
        sendByDataChannel(scene + " " + keyCode, packKeyboardEvent(state, keyCode, evt));
    }

    private void onSendMouseMotionEvent(MotionEvent e) {
        // Uses the event's raw view coordinates with no ratio scaling, and sends a relative offset
        // of zero.
        sendByDataChannel("mouse motion", packMouseMoveEvent((int) e.getX(), (int) e.getY(), 0, 0));
    }

    // e[0]: 74 移动, 72 按下, 73 抬起, 75 滚轮
    private void onSendRawMouseEvent(int[] e) {
        // The first element selects the layout. Move is {74, x, y, dx, dy}; down or up is {72 or
        // 73, button, x, y}; wheel is {75, delta, x, y}. Any other value sends nothing. Positions
        // and move offsets are scaled by the ratios: with mWidthRatio 1.92, x 500 becomes 960.
        int method = e[0];
        if (method == 74) {
            int pX = (int) (e[1] * mWidthRatio);
            int pY = (int) (e[2] * mHeightRatio);
            int offsetX = (int) (e[3] * mWidthRatio);
            int offsetY = (int) (e[4] * mHeightRatio);
            CGLog.d(TAG, "[mouse-life] move px = " + pX + ", pY = " + pY
                    + ", offsetX = " + offsetX + ", offsetY = " + offsetY);
            sendByDataChannel("mouse move", packMouseMoveEvent(pX, pY, offsetX, offsetY));
        } else if (method == 72 || method == 73) {
            int pX = (int) (e[2] * mWidthRatio);
            int pY = (int) (e[3] * mHeightRatio);
            CGLog.d(TAG, "[mouse-life] down/up px = " + pX + ", pY = " + pY);
            // e[1] is the button code, which packMouseDownUpEvent maps as 0 left, 2 right and 1
            // middle.
            sendByDataChannel("mouse down/up", packMouseDownUpEvent((byte) method, (byte) e[1], pX, pY));
        } else if (method == 75) {
            int pX = (int) (e[2] * mWidthRatio);
            int pY = (int) (e[3] * mHeightRatio);
            CGLog.d(TAG, "[mouse-life] wheel px = " + pX + ", pY = " + pY);
            // e[1] is the wheel delta and is passed through unscaled.
            sendByDataChannel("mouse wheel", packMouseWheelEvent(e[1], pX, pY));
        }
    }

    /**
     * Converts a view touch into one protobuf touch message, in renderer coordinates normalised by
     * TouchEvent. Down, pointer-down, up and pointer-up carry only the pointer at the action
     * index, while a move carries every pointer. Any exception is logged and swallowed, so one bad
     * event does not stop the handler thread.
     */
    private void onTouch(MotionEvent event) {
        try {
            List<TouchEvent> events = new ArrayList<>();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    events.add(new TouchEvent(InputProto.TouchMessage.TouchAction.TOUCH_START, mRendererWidth, mRendererHeight, event));
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    final int count = event.getPointerCount();
                    for (int i = 0; i < count; i++) {
                        try {
                            // If building one pointer throws, the loop stops there. Pointers added
                            // before it are still sent.
                            events.add(new TouchEvent(InputProto.TouchMessage.TouchAction.TOUCH_MOVE, mRendererWidth, mRendererHeight, i, event));
                        } catch (Exception e) {
                            CGLog.e("move: " + e);
                            break;
                        }
                    }
                    break;
                }

                // A cancel sends a separate TOUCH_END message for each pointer right away. It adds
                // nothing to events, so the empty check below returns.
                case MotionEvent.ACTION_CANCEL: {
                    int count = event.getPointerCount();
                    for (int i = 0; i < count; i++) {
                        try {
                            sendByDataChannel("send cancel", packTouchEvent(new TouchEvent(InputProto.TouchMessage.TouchAction.TOUCH_END, mRendererWidth, mRendererHeight, i, event)));
                        } catch (Exception e) {
                            CGLog.e("cancel: " + e);
                            break;
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    events.add(new TouchEvent(InputProto.TouchMessage.TouchAction.TOUCH_END, mRendererWidth, mRendererHeight, event));
                    break;
            }
            if (events.isEmpty()) {
                return;
            }

            ByteBuffer byteBuffer = packTouchEvents(events);
            // The whole message takes its action from the first event, which also names the log
            // entry.
            sendByDataChannel("touch " + events.get(0).action, byteBuffer);
        } catch (Exception e) {
            CGLog.e("protobuf onTouch failed: " + e);
        }
    }

    /**
     * Set on a down when the event holds exactly two pointers, which is the second finger landing.
     * The next final ACTION_UP then sends an extra right click and clears the flag.
     */
    private boolean mSecondPointerUp;

    /**
     * Emulates a mouse from one or two fingers, in frame coordinates scaled by the ratios. A short
     * tap sends a left click at release. Holding for 800 ms fires the scheduled left down, so the
     * finger drags until release sends the up. Movement beyond the threshold sends moves and
     * cancels the pending press. A two-finger touch adds a right click on the final release.
     */
    private void onTouchToMouse(MotionEvent event) {
        final int action = event.getActionMasked();
        final int index = event.getActionIndex();
        final int pointId = event.getPointerId(index);
        // px and py hold the action pointer's position, which the down and up branches use. The
        // move branch overwrites them for each pointer.
        int px = (int) (event.getX(index) * mWidthRatio);
        int py = (int) (event.getY(index) * mHeightRatio);
        final int count = event.getPointerCount();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < count; i++) {
                    int id = event.getPointerId(i);
                    px = (int) (event.getX(i) * mWidthRatio);
                    py = (int) (event.getY(i) * mHeightRatio);

                    int dx = px - mLastPointerPos[id].x;
                    int dy = py - mLastPointerPos[id].y;
                    // The squared distance must exceed 25, which is 5 frame pixels. A step of dx
                    // 3, dy 4 gives 25 and is held back, while dx 4, dy 4 gives 32 and is sent.
                    // The first sent move also cancels the pending long-press down, so a drag
                    // never presses the left button.
                    if (dx * dx + dy * dy > 25) {
                        cancelMouseDownScheduledRunnable("mouse move");
                        sendByDataChannel("mouse move", packMouseMoveEvent(px, py, dx, dy));

                        // The last position is stored only when a move was sent. Small steps
                        // therefore add up into a sent move, and each sent move's dx and dy
                        // cover the distance since the previous sent move.
                        mLastPointerPos[id].x = px;
                        mLastPointerPos[id].y = py;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                mTouchDownTimeStamp = SystemClock.elapsedRealtime();
                cancelMouseDownScheduledRunnable("mouse down");
                Handler rtcHandler = mRtcHandler;
                if (rtcHandler != null) {
                    // The press position travels in arg1 and arg2. The message fires after
                    // MOUSE_PRESS_TIME_THRESHOLD ms unless a move beyond the threshold or an up
                    // removes it first.
                    rtcHandler.sendMessageDelayed(rtcHandler.obtainMessage(WHAT_MOUSE_LEFT_DOWN_SCHEDULED, px, py), MOUSE_PRESS_TIME_THRESHOLD);
                }
                // 先发送移动到按下位置
                sendByDataChannel("mouse move", packMouseMoveEvent(px, py, 0, 0));

                // Seeds the move baseline for this pointer, so the first move's dx and dy are
                // measured from the touch-down point.
                mLastPointerPos[pointId].x = px;
                mLastPointerPos[pointId].y = py;
                mSecondPointerUp = count == 2;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                cancelMouseDownScheduledRunnable("mouse up");

                // A release under 800 ms means the scheduled down was cancelled, so the down is
                // sent here, just before the up, to make a click. A touch of 300 ms gives down and
                // then up. A touch of 1000 ms sends only the up here, because the scheduled down
                // has already fired, or was cancelled by a move. A later pointer up finds -1 and
                // skips this block.
                if (mTouchDownTimeStamp > 0) {
                    long touchDuration = SystemClock.elapsedRealtime() - mTouchDownTimeStamp;
                    mTouchDownTimeStamp = -1;
                    if (touchDuration < MOUSE_PRESS_TIME_THRESHOLD) {
                        sendByDataChannel("mouse down", packMouseDownUpEvent((byte) 72, (byte) 0, px, py));
                    }
                }
                // The left up is sent on every up or pointer-up, even when a move cancelled the
                // press and no down was sent.
                sendByDataChannel("mouse up", packMouseDownUpEvent((byte) 73, (byte) 0, px, py));

                // 双指按下后全部抬起时，补发一次右键单击
                if (action == MotionEvent.ACTION_UP && mSecondPointerUp) {
                    sendByDataChannel("mouse down", packMouseDownUpEvent((byte) 72, (byte) 2, px, py));
                    sendByDataChannel("mouse up", packMouseDownUpEvent((byte) 73, (byte) 2, px, py));
                    mSecondPointerUp = false;
                }
                break;

            default:
                break;
        }
    }

    /**
     * State 60 maps to KEY_DOWN and 61 to KEY_UP. Anything else, including the press state 62,
     * becomes UNKNOWN. The repeat count comes from the KeyEvent, or is 1 when the event is null.
     */
    private ByteBuffer packKeyboardEvent(byte state, int keyCode, KeyEvent evt) {
        InputProto.KeyboardMessage.KeyAction action;
        if (state == 60) {
            action = InputProto.KeyboardMessage.KeyAction.KEY_DOWN;
        } else if (state == 61) {
            action = InputProto.KeyboardMessage.KeyAction.KEY_UP;
        } else {
            action = InputProto.KeyboardMessage.KeyAction.UNKNOWN;
        }
        InputProto.KeyboardMessage keyboardMsg = InputProto.KeyboardMessage.newBuilder()
                .setAction(action)
                .setVirtualKey(keyCode)
                .setRepeat((evt != null) ? evt.getRepeatCount() : 1)
                .build();
        InputProto.InputMessage inputMsg = InputProto.InputMessage.newBuilder()
                .setVersion(1)
                .setKeyboardMsg(keyboardMsg)
                .build();
        return ByteBuffer.wrap(inputMsg.toByteArray());
    }

    // state: 72 按下, 73 抬起; key: 0 左键, 2 右键, 1 中键
    private ByteBuffer packMouseDownUpEvent(byte state, byte key, int px, int py) {
        InputProto.MouseMessage.MouseAction action;
        if (state == 72) {
            action = InputProto.MouseMessage.MouseAction.BUTTON_DOWN;
        } else if (state == 73) {
            action = InputProto.MouseMessage.MouseAction.BUTTON_UP;
        } else {
            action = InputProto.MouseMessage.MouseAction.UNKNOWN;
        }

        InputProto.MouseMessage.ButtonData.ButtonId buttonId;
        if (key == 0) {
            buttonId = InputProto.MouseMessage.ButtonData.ButtonId.BUTTON_LEFT;
        } else if (key == 2) {
            buttonId = InputProto.MouseMessage.ButtonData.ButtonId.BUTTON_RIGHT;
        } else if (key == 1) {
            buttonId = InputProto.MouseMessage.ButtonData.ButtonId.BUTTON_MIDDLE;
        } else {
            buttonId = InputProto.MouseMessage.ButtonData.ButtonId.UNKNOWN;
        }

        InputProto.MouseMessage.ButtonData buttonData = InputProto.MouseMessage.ButtonData.newBuilder()
                .setButtonId(buttonId)
                .setClientX(px)
                .setClientY(py)
                .build();
        InputProto.MouseMessage mouseMsg = InputProto.MouseMessage.newBuilder()
                .setAction(action)
                .setMouseVirtualKey(0)
                .setButtonData(buttonData)
                .build();
        return packMouseMessage(mouseMsg);
    }

    /**
     * Shared wrapper for the mouse packers. It puts the mouse message in a version-1 InputMessage
     * and wraps the serialised bytes, so the buffer starts at position 0.
     */
    private ByteBuffer packMouseMessage(InputProto.MouseMessage mouseMsg) {
        InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                .setVersion(1)
                .setMouseMsg(mouseMsg)
                .build();
        return ByteBuffer.wrap(inputMessage.toByteArray());
    }

    /**
     * Each move carries both the absolute client position and the relative offset. The
     * touch-to-mouse path sets the offset to the distance since the last sent move, and the
     * view-event path sets it to zero.
     */
    private ByteBuffer packMouseMoveEvent(int px, int py, int dx, int dy) {
        InputProto.MouseMessage.MoveData moveData = InputProto.MouseMessage.MoveData.newBuilder()
                .setClientX(px)
                .setClientY(py)
                .setRelativeX(dx)
                .setRelativeY(dy)
                .build();
        InputProto.MouseMessage mouseMsg = InputProto.MouseMessage.newBuilder()
                .setAction(InputProto.MouseMessage.MouseAction.MOUSE_MOVE)
                .setMouseVirtualKey(0)
                .setMoveData(moveData)
                .build();
        return packMouseMessage(mouseMsg);
    }

    /**
     * Always sent as a vertical wheel. The delta passes through unchanged, and the position is the
     * scaled one from onSendRawMouseEvent.
     */
    private ByteBuffer packMouseWheelEvent(int offset, int px, int py) {
        InputProto.MouseMessage.WheelData wheelData = InputProto.MouseMessage.WheelData.newBuilder()
                .setWheelDelta(offset)
                .setClientX(px)
                .setClientY(py)
                .build();
        InputProto.MouseMessage mouseMsg = InputProto.MouseMessage.newBuilder()
                .setAction(InputProto.MouseMessage.MouseAction.VERTICAL_WHEEL)
                .setMouseVirtualKey(0)
                .setWheelData(wheelData)
                .build();
        return packMouseMessage(mouseMsg);
    }

    /**
     * Wraps a single event in a list so cancel can send one message per pointer through the same
     * packer.
     */
    private ByteBuffer packTouchEvent(TouchEvent event) {
        List<TouchEvent> events = new ArrayList<>(1);
        events.add(event);
        return packTouchEvents(events);
    }

    /**
     * Returns null for a null or empty list. onTouch checks for empty before calling, and
     * packTouchEvent always passes one event.
     */
    private ByteBuffer packTouchEvents(List<TouchEvent> events) {
        if (events == null || events.isEmpty()) {
            return null;
        }
        TouchEvent e = events.get(0);
        // The message holds one action, taken from the first event, and a count equal to the list
        // size. Each proto event carries only position, pointer id as touch index, a fixed force
        // of 255 and one timestamp shared by the batch.
        InputProto.TouchMessage.Builder builder = InputProto.TouchMessage.newBuilder().setAction(e.action).setEventCount(events.size());
        long timestamp = System.currentTimeMillis();
        for (TouchEvent event : events) {
            InputProto.TouchEvent touchEvent = InputProto.TouchEvent.newBuilder()
                    .setPosX(event.x)
                    .setPosY(event.y)
                    .setTouchIndex(event.id)
                    .setForce(255)
                    .setTouchTimestamp(timestamp)
                    .build();
            builder.addEvents(touchEvent);
        }
        InputProto.TouchMessage touchMessage = builder.build();

        InputProto.InputMessage inputMsg = InputProto.InputMessage.newBuilder()
                .setVersion(1)
                .setTouchMsg(touchMessage)
                .build();
        return ByteBuffer.wrap(inputMsg.toByteArray());
    }

    private void sendInputData(final String info) {
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler == null) {
            CGLog.w(TAG, "send input data " + info + "ignored caused by rtc handler is null");
            return;
        }
        rtcHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Only OPEN and CLOSED reach the listener, as connected or disconnected with this channel's
     * name. Every other state is only logged, and nothing happens before a data channel is set.
     */
    @Override
    public void onStateChange() {
        if (mDataChannel == null) return;

        DataChannel.State curState = mDataChannel.state();
        CGLog.i(TAG + " data channel state: " + curState);
        if (curState == DataChannel.State.OPEN) {
            if (mListener != null) {
                mListener.onDataChannelConnected(NAME);
            }
        } else if (curState == DataChannel.State.CLOSED) {
            if (mListener != null) {
                mListener.onDataChannelDisconnected(NAME);
            }
        }
    }

    @Override
    public String provideDataChannelName() {
        return NAME;
    }

    @Override
    public DataChannel.Observer provideDataChannelObserver() {
        return this;
    }

    @Override
    public Handler provideRtcHandler(HandlerThread rtcHandlerThread) {
        // Runs on the given thread's looper, so every queued input is packed and sent on that
        // thread in posting order. MotionEvents here are copies made by the send methods with
        // MotionEvent.obtain, so each is recycled once it has been handled.
        return new Handler(rtcHandlerThread.getLooper()) {

            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == WHAT_TOUCH_EVENT) {
                    onTouch((MotionEvent) msg.obj);
                    ((MotionEvent) msg.obj).recycle();
                } else if (msg.what == WHAT_TOUCH_MOUSE_EVENT) {
                    onTouchToMouse((MotionEvent) msg.obj);
                    ((MotionEvent) msg.obj).recycle();
                } else if (msg.what == WHAT_MOUSE_LEFT_DOWN_SCHEDULED) {
                    // The scheduled long-press down carries its position in arg1 and arg2, as
                    // packed in onTouchToMouse.
                    final int px = msg.arg1;
                    final int py = msg.arg2;
                    sendByDataChannel("mouse down", packMouseDownUpEvent((byte) 72, (byte) 0, px, py));
                } else if (msg.what == WHAT_RAW_MOUSE_EVENT) {
                    final int[] info = (int[]) msg.obj;
                    onSendRawMouseEvent(info);
                } else if (msg.what == WHAT_OBJ_MOUSE_EVENT) {
                    MotionEvent e = (MotionEvent) msg.obj;
                    onSendMouseMotionEvent(e);
                    e.recycle();
                } else if (msg.what == WHAT_KEY_BOARD_EVENT) {
                    // arg1 carries the state byte, which sendKeyAction passed through as an int.
                    byte state = (byte) msg.arg1;
                    int keyCode = msg.arg2;
                    KeyEvent evt = (KeyEvent) msg.obj;
                    onSendKeyboardEvent(state, keyCode, evt);
                } else if (msg.what == WHAT_RECV_MSG) {
                    // A buffer that onMessage copied and rewound, so the processor reads it from
                    // the start.
                    final ByteBuffer buffer = (ByteBuffer) msg.obj;
                    mMessageProcessor.process(buffer);
                }
            }
        };
    }

    /**
     * The protobuf message is built and sent on the handler thread. With no handler the request is
     * only logged and dropped.
     */
    public void sendBitrateRange(final byte level, final short fps, final short minBitrate, final short maxBitrate) {
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler == null) {
            CGLog.w(TAG, "send bitrate range: " + level + " " + fps + " " + minBitrate + " " + maxBitrate + " ignored caused by rtc handler is null");
            return;
        }
        rtcHandler.post(new Runnable() {
            @Override
            public void run() {
                InputProto.PlayParamsMessage playParams = InputProto.PlayParamsMessage.newBuilder()
                        .setLevel(level)
                        .setFps(fps)
                        .setMinBitrate(minBitrate)
                        .setMaxBitrate(maxBitrate)
                        .build();
                InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                        .setVersion(1)
                        .setPlayParamsMsg(playParams)
                        .build();
                sendByDataChannel("send bitrate range " + inputMessage, ByteBuffer.wrap(inputMessage.toByteArray()));
            }
        });
    }

    /**
     * Unlike the touch and mouse paths, this and the other IME and clipboard senders build and
     * send at once on the calling thread.
     */
    public void sendCgInputKeyCode(int keyCode) {
        InputProto.ImeMessage imeMessage = InputProto.ImeMessage.newBuilder()
                .setAction(InputProto.ImeMessage.ImeAction.KEY)
                .setKeyData(InputProto.ImeMessage.KeyData.newBuilder()
                        .setKeyCode(keyCode)
                        .build())
                .build();
        InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                .setVersion(1)
                .setImeMsg(imeMessage)
                .build();
        sendByDataChannel("send cg input key code " + keyCode, ByteBuffer.wrap(inputMessage.toByteArray()));
    }

    public void sendCgInputText(String text) {
        InputProto.ImeMessage imeMessage = InputProto.ImeMessage.newBuilder()
                .setAction(InputProto.ImeMessage.ImeAction.IMME)
                .setImmeData(InputProto.ImeMessage.ImmeData.newBuilder()
                        .setText(text)
                        .build())
                .build();
        InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                .setVersion(1)
                .setImeMsg(imeMessage)
                .build();
        sendByDataChannel("send cg input text " + text, ByteBuffer.wrap(inputMessage.toByteArray()));
    }

    /**
     * Sends a CgSdkMessage whose data is the JSON
     * {"cmd":110302,"body":{"type":"channel-data","data":data}}. A JSONException is logged, and
     * nothing is sent.
     */
    public void sendChannelData(String data) {
        try {
            JSONObject body = new JSONObject();
            body.put("type", "channel-data");
            body.put("data", data);

            JSONObject json = new JSONObject();
            json.put("cmd", CMD_CG_GAME_INFO);
            json.put("body", body);

            InputProto.CgSdkMessage cgSdkMessage = InputProto.CgSdkMessage.newBuilder()
                    .setData(json.toString())
                    .build();
            InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                    .setVersion(1)
                    .setCgSdkMsg(cgSdkMessage)
                    .build();
            sendByDataChannel("send cg cgsdkmsg", ByteBuffer.wrap(inputMessage.toByteArray()));
        } catch (JSONException e) {
            CGLog.e(TAG, "sendChannelData failed: " + e);
        }
    }

    public void sendCopiedText(String text) {
        InputProto.ImeMessage imeMessage = InputProto.ImeMessage.newBuilder()
                .setAction(InputProto.ImeMessage.ImeAction.CLIPBOARD)
                .setClipboardData(InputProto.ImeMessage.ClipboardData.newBuilder()
                        .setText(text)
                        .build())
                .build();
        InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                .setVersion(1)
                .setImeMsg(imeMessage)
                .build();
        sendByDataChannel("send cg copied text", ByteBuffer.wrap(inputMessage.toByteArray()));
    }

    /**
     * The caller's buffer is sent as it stands, with no InputMessage wrapper.
     */
    public void sendGamePadData(ByteBuffer byteBuffer) {
        sendByDataChannel("send game pad data", byteBuffer);
    }

    public void sendKeyAction(int keyCode, KeyEvent evt, byte state) {
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler == null) {
            CGLog.w(TAG, "send key action " + keyCode + " ignored caused by rtc handler is null");
            return;
        }
        // The state byte goes into arg1, and the handler casts it back to a byte.
        rtcHandler.sendMessage(rtcHandler.obtainMessage(WHAT_KEY_BOARD_EVENT, state, keyCode, evt));
    }

    public void sendMouseAction(int code, byte state, int px, int py) {
        // The layout {state, code, px, py} matches the down/up branch of onSendRawMouseEvent, so
        // state should be 72 or 73 and code is the button. State 74 or 75 would instead be read as
        // a move or a wheel, and any other state is dropped.
        sendRawMouseEvent("send mouse action " + code, new int[] { state, code, px, py });
    }

    public void sendMouseMove(int offsetX, int offsetY, int pX, int pY) {
        // Array layout is {74, pX, pY, offsetX, offsetY}. onSendRawMouseEvent reads e[1] and e[2]
        // as the position and e[3] and e[4] as the offset.
        sendRawMouseEvent("send mouse move", new int[] { 74, pX, pY, offsetX, offsetY });
    }

    public void sendMouseMove(MotionEvent e) {
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler == null) {
            CGLog.w(TAG, "send mouse move " + e + " ignored caused by rtc handler is null");
            return;
        }
        // Copies the event, so the caller may recycle its own. The handler recycles the copy after
        // sending.
        rtcHandler.sendMessage(rtcHandler.obtainMessage(WHAT_OBJ_MOUSE_EVENT, MotionEvent.obtain(e)));
    }

    public void sendMouseWheel(int code, int px, int py) {
        // code is the wheel delta, read as e[1] by the wheel branch.
        sendRawMouseEvent("send mouse wheel " + code, new int[] { 75, code, px, py });
    }

    private void sendRawMouseEvent(String what, int[] event) {
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler == null) {
            CGLog.w(TAG, what + " ignored caused by rtc handler is null");
            return;
        }
        rtcHandler.sendMessage(rtcHandler.obtainMessage(WHAT_RAW_MOUSE_EVENT, event));
    }

    /**
     * The event is copied because it is handled later on the handler thread, and the handler
     * recycles the copy.
     */
    public void sendTouchEvent(MotionEvent event) {
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler == null) {
            CGLog.w(TAG, "send touch event: " + event + " ignored caused by rtc handler is null");
            return;
        }
        android.os.Message msg = rtcHandler.obtainMessage(WHAT_TOUCH_EVENT, MotionEvent.obtain(event));
        mRtcHandler.sendMessage(msg);
    }

    /**
     * Both ratios must be non-zero, so setSize must have run with non-zero renderer and frame
     * sizes. Otherwise every scaled position would be 0.
     */
    public void sendTouchMouseEvent(MotionEvent event) {
        if (mWidthRatio == 0.0f) {
            CGLog.w(TAG, "frame renderer width ratio is 0");
            return;
        }
        if (mHeightRatio == 0.0f) {
            CGLog.w(TAG, "frame renderer height ratio is 0");
            return;
        }

        Handler rtcHandler = mRtcHandler;
        if (rtcHandler == null) {
            CGLog.w(TAG, "send mouse event: " + event + " ignored caused by rtc handler is null");
            return;
        }

        rtcHandler.sendMessage(rtcHandler.obtainMessage(WHAT_TOUCH_MOUSE_EVENT, MotionEvent.obtain(event)));
    }

    public void setCgInput() {
        InputProto.ImeMessage imeMessage = InputProto.ImeMessage.newBuilder()
                .setAction(InputProto.ImeMessage.ImeAction.CMD)
                .setCmdData(InputProto.ImeMessage.CmdData.newBuilder()
                        .setCommand(CMD_INPUT_SET_CGINPUT)
                        .build())
                .build();
        InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                .setVersion(1)
                .setImeMsg(imeMessage)
                .build();
        sendByDataChannel("set cg input ", ByteBuffer.wrap(inputMessage.toByteArray()));
    }

    public void setCgInputHeightRatio(float heightRatio) {
        InputProto.ImeMessage imeMessage = InputProto.ImeMessage.newBuilder()
                .setAction(InputProto.ImeMessage.ImeAction.HEIGHT)
                .setHeightData(InputProto.ImeMessage.HeightData.newBuilder()
                        .setHeightRation(heightRatio)
                        .build())
                .build();
        InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                .setVersion(1)
                .setImeMsg(imeMessage)
                .build();
        sendByDataChannel("set cg input height ratio " + heightRatio, ByteBuffer.wrap(inputMessage.toByteArray()));
    }

    /**
     * Ratios map renderer (view) coordinates to frame coordinates. With rWidth 1000 and fWidth
     * 1920, mWidthRatio is 1.92. A zero renderer dimension gives a ratio of 0 instead of dividing
     * by zero. The same sizes are passed on to the processor.
     */
    public void setSize(int rWidth, int rHeight, int fWidth, int fHeight) {
        mRendererWidth = rWidth;
        mRendererHeight = rHeight;

        mWidthRatio = rWidth == 0 ? 0.0f : (float) fWidth / rWidth;
        CGLog.i(TAG, "width ratio = " + mWidthRatio);

        mHeightRatio = rHeight == 0 ? 0.0f : (float) fHeight / rHeight;
        CGLog.i(TAG, "height ratio = " + mHeightRatio);

        mMessageProcessor.setSize(rWidth, rHeight, fWidth, fHeight);
    }

    /**
     * Called by TcgProtocol through the SimulateListener registered in the constructor. It sends a
     * FOCUS mouse action carrying the given focus state.
     */
    @Override
    public void onSendInputFocus(InputProto.MouseMessage.FocusData.FocusState state) {
        InputProto.MouseMessage mouseMsg = InputProto.MouseMessage.newBuilder()
                .setAction(InputProto.MouseMessage.MouseAction.FOCUS)
                .setMouseVirtualKey(0)
                .setFocusData(InputProto.MouseMessage.FocusData.newBuilder()
                        .setFocusState(state)
                        .build())
                .build();
        InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                .setMouseMsg(mouseMsg)
                .build();
        sendByDataChannel("send input focus " + state, ByteBuffer.wrap(inputMessage.toByteArray()));
    }

    /**
     * One touch point in normalised coordinates, from 0 up to 65536 across the renderer size. A
     * point outside the renderer is clamped to the edge and its action is forced to TOUCH_END, so
     * a finger that slides off the view ends that touch.
     */
    public static class TouchEvent {
        public InputProto.TouchMessage.TouchAction action;
        public int id;
        public int x; // 归一化到 0~65536
        public int y; // 归一化到 0~65536

        public TouchEvent(InputProto.TouchMessage.TouchAction action, int rWidth, int rHeight, int index,
                          MotionEvent e) {
            this.action = action;

            this.id = e.getPointerId(index);
            float px = e.getX(index);
            float py = e.getY(index);

            if (px < 0) {
                px = 0;
                this.action = InputProto.TouchMessage.TouchAction.TOUCH_END;
            } else if (px > rWidth - 1) {
                // Clamping to rWidth - 1 keeps x below 65536. With rWidth 1000, a px of 1200
                // becomes 999 and x becomes (int)(0.999 * 65536) = 65470.
                px = rWidth - 1;
                this.action = InputProto.TouchMessage.TouchAction.TOUCH_END;
            }

            if (py < 0) {
                py = 0;
                this.action = InputProto.TouchMessage.TouchAction.TOUCH_END;
            } else if (py > rHeight - 1) {
                py = rHeight - 1;
                this.action = InputProto.TouchMessage.TouchAction.TOUCH_END;
            }

            // The -0.5 and +0.5 cancel, so x scales like y. With rWidth 1000 and px 250, x is 0.25
            // * 65536 = 16384.
            this.x = (int) ((px / (float) rWidth - 0.5F + 0.5F) * 65536.0F);
            this.y = (int) (py / (float) rHeight * 65536.0F);
        }

        public TouchEvent(InputProto.TouchMessage.TouchAction action, int rWidth, int rHeight, MotionEvent e) {
            // Uses the pointer at the event's action index, which is the finger that went down or
            // up.
            this(action, rWidth, rHeight, e.getActionIndex(), e);
        }

    }
}
