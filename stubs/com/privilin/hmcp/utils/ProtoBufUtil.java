// Stand-in for the hmcp SDK's game-service packet helper (com.privilin.hmcp.utils.ProtoBufUtil): builds the GSSDK
// messages the SDK sends and frames them as the receiving side reads them: a 10-byte header (payload length,
// version 1, sequence number, big-endian), the 4-byte business id at bytes 10..14, then the message. A request goes
// under the business id its reply comes back with.
package com.privilin.hmcp.utils;

import android.graphics.Point;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.privilin.hmcp.beans.FileUploadBean;
import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.beans.WrapHMInputOpData;
import com.privilin.hmcp.proto.GSSDK;
import com.privilin.hmcp.proto.GSSDK.OneInputOPData;
import com.privilin.hmcp.proto.GSSDK.OneInputOPData.InputOP;
import com.privilin.hmcp.proto.GSSDK.OneInputOPData.InputState;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProtoBufUtil {
    // Replies and notices from the instance, by the business id they come under.
    public static final byte[] PROTO_BUSINESS_CODE_6350 = {6, 3, 5, 0};       // game cursor
    public static final byte[] PROTO_BUSINESS_CODE_6480 = {6, 4, 8, 0};       // game notification
    public static final byte[] PROTO_BUSINESS_CODE_INPUT_MI_IME = {6, 2, 0, 0}; // input-method status
    public static final byte[] PROTO_BUSINESS_CODE_64B0 = {6, 4, 11, 0};      // game-service state notice
    public static final byte[] PROTO_BUSINESS_CODE_6170 = {6, 1, 7, 0};       // no-input timer reset
    public static final byte[] PROTO_BUSINESS_CODE_64C0 = {6, 4, 12, 0};      // game SDK data
    public static final byte[] PROTO_BUSINESS_CODE_64G0 = {6, 4, 16, 0};      // clipboard
    public static final byte[] PROTO_BUSINESS_CODE_6700 = {6, 7, 0, 0};       // file upload
    public static final byte[] PROTO_BUSINESS_CODE_6710 = {6, 7, 1, 0};       // file download
    public static final byte[] PROTO_BUSINESS_CODE_6720 = {6, 7, 2, 0};       // shell commands
    public static final byte[] PROTO_BUSINESS_CODE_6090 = {6, 0, 9, 0};       // vibration
    public static final byte[] PROTO_BUSINESS_CODE_6160 = {6, 1, 6, 0};       // microphone status
    public static final byte[] PROTO_BUSINESS_CODE_6_1_10_0 = {6, 1, 10, 0};  // camera status and flip
    public static final byte[] PROTO_BUSINESS_CODE_6_4_19_0 = {6, 4, 19, 0};  // game state
    public static final byte[] PROTO_BUSINESS_CODE_6_4_20_0 = {6, 4, 20, 0};  // game restart
    public static final byte[] PROTO_BUSINESS_CODE_6_4_21_0 = {6, 4, 21, 0};  // archive restore progress
    // Requests that have no reply.
    private static final byte[] CODE_INPUT_OP = {6, 1, 0, 0};
    private static final byte[] CODE_GAMEPAD_STATE = {6, 1, 1, 0};
    private static final byte[] CODE_RESET_INPUT_DEVICES = {6, 1, 2, 0};
    private static final byte[] CODE_IME_TEXT = {6, 2, 1, 0};
    private static final byte[] CODE_IME_LANGUAGE = {6, 2, 2, 0};
    private static final byte[] CODE_GAMEPAD_TO_MOUSE = {6, 2, 3, 0};

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private ProtoBufUtil() {
    }

    private static byte[] frame(byte[] businessCode, MessageLite message) {
        byte[] payload = message.toByteArray();
        return ByteBuffer.allocate(14 + payload.length).putInt(payload.length).putShort((short) 1)
                .putInt(SEQUENCE.incrementAndGet()).put(businessCode).put(payload).array();
    }

    private static OneInputOPData.Builder op(InputOP op, InputState state, int value) {
        OneInputOPData.Builder builder = OneInputOPData.newBuilder().setInputOp(op).setValue(value);
        return state == null ? builder : builder.setInputState(state);
    }

    private static byte[] ops(OneInputOPData.Builder... ops) {
        GSSDK.InputOPData.Builder data = GSSDK.InputOPData.newBuilder();
        for (OneInputOPData.Builder op : ops) {
            data.addOpList(op);
        }
        return frame(CODE_INPUT_OP, data.build());
    }

    private static OneInputOPData.Builder pad(OneInputOPData.Builder op, String vendorId, int index) {
        return op.setVendorId(vendorId == null ? "" : vendorId).setDeviceIndex(index);
    }

    public static byte[] sendKeyboard(InputOP keyCode, InputState state) {
        return ops(op(keyCode, state, 0));
    }

    public static byte[] sendCapLockStatus(InputState state) {
        return ops(op(InputOP.OP_KEY_VK_CAPITAL, state, 0));
    }

    /** One wheel step: positive up, negative down, 0 none. */
    public static byte[] getMouseWheelData(int value) {
        return ops(op(InputOP.OP_MOUSE_WHEEL, null, value));
    }

    /** A mouse op at the given position and cursor, with the cursor's percentages when they are given. */
    public static byte[] getSendMouseData(int mouseX, int mouseY, int cursorX, int cursorY, Float percentX, Float percentY,
                                          OneInputOPData.PositionMode mode, InputOP op, InputState state) {
        OneInputOPData.Builder builder = op(op, state, 0).setPositionMode(mode).setX(mouseX).setY(mouseY)
                .setCursorX(cursorX).setCursorY(cursorY);
        if (percentX != null && percentY != null) {
            builder.setXPercent(percentX).setYPercent(percentY);
        }
        return ops(builder);
    }

    public static byte[] getTouchData(List<OneInputOPData.PointerProperties> pointers, InputOP action, int pointCount) {
        return ops(op(action, null, 0).addAllPointers(pointers).setPointerCount(pointCount));
    }

    /** The app's custom ops, each with the positions it carries; null when there are none. */
    public static byte[] getCustomInputOPData(List<WrapHMInputOpData> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        GSSDK.InputOPData.Builder data = GSSDK.InputOPData.newBuilder();
        for (WrapHMInputOpData wrap : list) {
            HMInputOpData.HMOneInputOPData one = wrap.hmOneInputOPData;
            InputOP inputOp = one.inputOp == null ? null : InputOP.forNumber(one.inputOp.getValue());
            if (inputOp == null) {
                continue;
            }
            InputState state = one.inputState == HMInputOpData.HMOneInputOPData_InputState.HMOneInputOPData_InputState_OpStateDown
                    ? InputState.OP_STATE_DOWN : InputState.OP_STATE_UP;
            OneInputOPData.Builder builder = op(inputOp, state, one.value);
            if (one.mousePosition != null) {
                builder.setX(one.mousePosition.x).setY(one.mousePosition.y);
            }
            if (one.cursorPosition != null) {
                builder.setCursorX(one.cursorPosition.x).setCursorY(one.cursorPosition.y);
            }
            if (wrap.xPercent != null && wrap.yPercent != null) {
                builder.setXPercent(wrap.xPercent).setYPercent(wrap.yPercent);
            }
            data.addOpList(builder);
        }
        return frame(CODE_INPUT_OP, data.build());
    }

    /** The gamepad's button bits. */
    public static byte[] getGamePadData(int buttons, String vendorId, int index) {
        return ops(pad(op(InputOP.OP_XINPUT_BUTTONS, null, buttons), vendorId, index));
    }

    public static byte[] getGamePadLTData(int value, String vendorId, int index) {
        return ops(pad(op(InputOP.OP_XINPUT_LEFT_TRIGGER, null, value), vendorId, index));
    }

    public static byte[] getGamePadRTData(int value, String vendorId, int index) {
        return ops(pad(op(InputOP.OP_XINPUT_RIGHT_TRIGGER, null, value), vendorId, index));
    }

    /** The left stick, each axis in -32767..32767. */
    public static byte[] getGamePadStickData(Point stick, String vendorId, int index) {
        return ops(pad(op(InputOP.OP_XINPUT_THUMB_LX, null, stick.x), vendorId, index),
                pad(op(InputOP.OP_XINPUT_THUMB_LY, null, stick.y), vendorId, index));
    }

    /** The right stick, each axis in -32767..32767. */
    public static byte[] getGamepadThumbRData(Point stick, String vendorId, int index) {
        return ops(pad(op(InputOP.OP_XINPUT_THUMB_RX, null, stick.x), vendorId, index),
                pad(op(InputOP.OP_XINPUT_THUMB_RY, null, stick.y), vendorId, index));
    }

    /** Buttons, triggers and both sticks in one packet. */
    public static byte[] getGamePadAllData(int buttons, int l2, int r2, Point left, Point right, String vendorId, int index) {
        return ops(pad(op(InputOP.OP_XINPUT_BUTTONS, null, buttons), vendorId, index),
                pad(op(InputOP.OP_XINPUT_LEFT_TRIGGER, null, l2), vendorId, index),
                pad(op(InputOP.OP_XINPUT_RIGHT_TRIGGER, null, r2), vendorId, index),
                pad(op(InputOP.OP_XINPUT_THUMB_LX, null, left.x), vendorId, index),
                pad(op(InputOP.OP_XINPUT_THUMB_LY, null, left.y), vendorId, index),
                pad(op(InputOP.OP_XINPUT_THUMB_RX, null, right.x), vendorId, index),
                pad(op(InputOP.OP_XINPUT_THUMB_RY, null, right.y), vendorId, index));
    }

    public static byte[] getGamepadStatusData(String vendorId, int index, GSSDK.GamepadState.State state) {
        return frame(CODE_GAMEPAD_STATE, GSSDK.GamepadState.newBuilder().setVendorId(vendorId == null ? "" : vendorId)
                .setIndex(index).setState(state).build());
    }

    public static byte[] gamePadToMouse(boolean enable) {
        return frame(CODE_GAMEPAD_TO_MOUSE, GSSDK.GamepadToMouse.newBuilder().setEnable(enable).build());
    }

    public static byte[] getResetInputDevicesData(List<GSSDK.ResetInputDevices.InputDevice> devices) {
        return frame(CODE_RESET_INPUT_DEVICES, GSSDK.ResetInputDevices.newBuilder().addAllDevices(devices).build());
    }

    public static byte[] getResetInputTimerData(int reset) {
        return frame(PROTO_BUSINESS_CODE_6170, GSSDK.RestNoInputTimer.newBuilder().setReset(reset).build());
    }

    public static byte[] getIMStatusData(GSSDK.StatusType statusType) {
        return frame(PROTO_BUSINESS_CODE_INPUT_MI_IME, GSSDK.IMEStatus.newBuilder().setStatusType(statusType).build());
    }

    /** Text typed into the input method. */
    public static byte[] sendContent(String text) {
        return frame(CODE_IME_TEXT, GSSDK.IMEInputText.newBuilder().setText(text == null ? "" : text).build());
    }

    /** The input method's language: 1 English, 0 Chinese. */
    public static byte[] getChineseEnglishInputToggleData(int english) {
        return frame(CODE_IME_LANGUAGE, GSSDK.IMELanguage.newBuilder().setEnglish(english).build());
    }

    public static byte[] sendClipBoardText(String text) {
        return frame(PROTO_BUSINESS_CODE_64G0, GSSDK.ClipBoardData.newBuilder()
                .setData(ByteString.copyFrom(text == null ? "" : text, StandardCharsets.UTF_8)).build());
    }

    public static byte[] getShellCommandData(String commands) {
        return frame(PROTO_BUSINESS_CODE_6720, GSSDK.ShellCommands.newBuilder().setCommands(commands == null ? "" : commands).build());
    }

    public static byte[] getRelaunchGameData(GSSDK.SdkRestartGame restartGame) {
        return frame(PROTO_BUSINESS_CODE_6_4_20_0, restartGame);
    }

    public static byte[] getCameraFlipData(boolean flipX, boolean flipY) {
        return frame(PROTO_BUSINESS_CODE_6_1_10_0, GSSDK.CameraFlip.newBuilder().setFlipX(flipX).setFlipY(flipY).build());
    }

    /** Asks the instance for the file at [cloudPath] from [offset]. */
    public static byte[] getFileDownloadData(String name, String cloudPath, long offset) {
        return frame(PROTO_BUSINESS_CODE_6710, GSSDK.FileDownload.newBuilder().setName(name == null ? "" : name)
                .setPath(cloudPath == null ? "" : cloudPath).setOffset(offset).build());
    }

    /** One block of a file upload with its and the file's MD5. */
    public static byte[] getFileUploadData(FileUploadBean bean) {
        GSSDK.FileUpload.Builder builder = GSSDK.FileUpload.newBuilder().setIndex(bean.blockIndex).setTotalBlocks(bean.totalBlocks);
        if (bean.name != null) {
            builder.setName(bean.name);
        }
        if (bean.cloudPath != null) {
            builder.setPath(bean.cloudPath);
        }
        if (bean.blockData != null) {
            builder.setData(ByteString.copyFrom(bean.blockData));
        }
        if (bean.blockMd5 != null) {
            builder.setBlockHash(bean.blockMd5);
        }
        if (bean.md5 != null) {
            builder.setFileHash(bean.md5);
        }
        return frame(PROTO_BUSINESS_CODE_6700, builder.build());
    }

    /** A message for the game inside the instance, with the cloud id and user it comes from. */
    public static byte[] getPrivateData(String cloudId, String userId, String message) {
        return frame(PROTO_BUSINESS_CODE_64C0, GSSDK.GameSDKData.newBuilder().setCid(cloudId == null ? "" : cloudId)
                .setUid(userId == null ? "" : userId).setSdkData(message == null ? "" : message).build());
    }
}
