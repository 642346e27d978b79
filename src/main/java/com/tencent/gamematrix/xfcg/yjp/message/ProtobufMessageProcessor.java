/*
 * Decodes protobuf InputMessage buffers and forwards IME state, clipboard text, the voice switch,
 * joystick motor data and cursor updates to a MessageChannel.Listener. setSize stores
 * destination/source ratios, and onCursorMessage divides cursor size and position by them. The
 * cursor handler keeps the previous capture state and image, so repeated cursor messages do not
 * notify the listener again. Buffers that fail to parse are logged as hex and dropped.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGStringUtil;
import com.tencent.tcg.protocol.InputProto;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;

class ProtobufMessageProcessor implements MessageProcessor {
    private static final String TAG = "ProtobufMessage";

    private final MessageChannel.Listener mListener;
    private float mWidthRatio;
    private float mHeightRatio;
    /**
     * Null until the first cursor message, so the first one always reports the capture state.
     */
    Boolean preCursorCapture = null;
    String  preCursorImg     = null;

    public ProtobufMessageProcessor(MessageChannel.Listener listener) {
        mListener = listener;
    }

    @Override
    public void setSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        // A zero source size yields ratio 0, which later makes cursor values pass through
        // unscaled. For example, src 1920 and dst 960 give 0.5.
        mWidthRatio = (srcWidth == 0) ? 0 : dstWidth / (float) srcWidth;
        CGLog.i(TAG, "width ratio = " + mWidthRatio);
        mHeightRatio = (srcHeight == 0) ? 0 : dstHeight / (float) srcHeight;
        CGLog.i(TAG, "height ratio = " + mHeightRatio);
    }

    @Override
    public void process(ByteBuffer buffer) {
        try {
            // Parsing consumes the buffer from its current position.
            InputProto.InputMessage message = InputProto.InputMessage.parseFrom(buffer);
            CGLog.v(TAG, "receive protobuf input message: " + message);
            switch (message.getMessageBodyCase()) {
                case IME_MSG:
                    onImeMessage(message.getImeMsg());
                    break;
                case VOICE_INPUT_MSG:
                    onVoiceInputMessage(message.getVoiceInputMsg());
                    break;
                case JOYSTICK_MSG:
                    onJoystickMessage(message.getJoystickMsg());
                    break;
                case CURSOR_MSG:
                    onCursorMessage(message.getCursorMsg());
                    break;
                // Other body cases are ignored.
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            ((Buffer) buffer).rewind();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            CGLog.e(TAG, writer.toString() + "\ninvalid protobuf:\n" + CGStringUtil.bytesToHex(bytes));
        }
    }

    private void onCursorMessage(InputProto.CursorMessage cursorMessage) {
        CGLog.v(TAG, "cursor: " + cursorMessage);

        // lock == 0 means the mouse is captured
        boolean cursorMouseCapture = cursorMessage.getLock() == 0;
        String cursorImg = cursorMessage.getImg();
        int x = cursorMessage.getX();
        int y = cursorMessage.getY();
        int width = cursorMessage.getWidth();
        int height = cursorMessage.getHeight();
        // The image is reported only when the capture state or image differs from the previous
        // message, and only if the image is non-empty with a positive size.
        if (preCursorCapture ==null
                || preCursorCapture != cursorMouseCapture
                || preCursorImg == null
                || !preCursorImg.equals(cursorImg)){
            if (cursorImg != null && !cursorImg.isEmpty() && width > 0 && height > 0) {
                CGLog.i(TAG, "call onMouseCursor");
                if (mWidthRatio > 0 && mHeightRatio > 0) {
                    // Dividing by the ratios scales the values. With a width ratio of 0.5, a
                    // 32-pixel-wide cursor at x 100 is reported as 64 wide at x 200.
                    mListener.onMouseCursor(cursorImg, width / mWidthRatio, height / mHeightRatio, x / mWidthRatio, y / mHeightRatio);
                } else {
                    mListener.onMouseCursor(cursorImg, width, height, x, y);
                }
            }
        }
        // Recorded even when not reported, so a skipped image repeated in the next message is not
        // reported then either unless the capture state changes.
        preCursorImg = cursorImg;

        // Capture is reported separately from the image, once per change.
        if (preCursorCapture ==null
                || preCursorCapture != cursorMouseCapture){
            CGLog.i(TAG, "call onMouseCapture: " + cursorMouseCapture);
            mListener.onMouseCapture(cursorMouseCapture);
        }

        preCursorCapture = cursorMouseCapture;
    }

    private void onImeMessage(InputProto.ImeMessage imeMessage) {
        CGLog.v(TAG, "ime: " + imeMessage);
        switch (imeMessage.getMessageDataCase()) {
            case INPUT_STATE:
                InputProto.ImeMessage.InputState inputState = imeMessage.getInputState();
                // Input states other than these three are ignored.
                switch (inputState.getInputState()) {
                    case CONNECTED:
                        mListener.onInputConnected();
                        break;
                    case START:
                        mListener.onInputStart();
                        break;
                    case FINISH:
                        mListener.onInputFinish();
                        break;
                }
                break;
            case CLIPBOARD_DATA: {
                InputProto.ImeMessage.ClipboardData clipboardData = imeMessage.getClipboardData();
                mListener.onInputClipboard(clipboardData.getText());
                break;
            }
        }
    }

    private void onJoystickMessage(InputProto.JoystickMessage joystickMessage) {
        CGLog.v(TAG, "joystick: " + joystickMessage);
        // Only motor data is forwarded, and other joystick payloads are just logged.
        if (joystickMessage.getMessageDataCase() == InputProto.JoystickMessage.MessageDataCase.MOTOR_DATA) {

            InputProto.JoystickMessage.JoystickMotorData joystickMotorData = joystickMessage.getMotorData();
            mListener.onJoystickMotorData(joystickMotorData);
        }
    }

    private void onVoiceInputMessage(InputProto.VoiceInputMessage voiceInputMessage) {
        CGLog.v(TAG, "voice: " + voiceInputMessage.toString() + " switch:"+voiceInputMessage.getOn());
        // Any nonzero value means on.
        mListener.onVoiceSwitch(voiceInputMessage.getOn()!=0);
    }
}
