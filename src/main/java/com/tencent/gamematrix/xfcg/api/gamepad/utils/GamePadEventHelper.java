/*
 * Builds the messages sent upstream for mouse and gamepad input, in one of two wire formats chosen
 * by the static flag sUseProtobuf. One format is a version-1 protobuf InputMessage wrapped in a
 * ByteBuffer. The other is a fixed-size little-endian packet written with absolute puts, so the
 * buffer's position stays 0 and its whole capacity is the message. Key and motion input is first
 * turned into GamepadKeyEvent or GamepadMotionEvent by GamepadEventManage and then serialized
 * here. The flag is shared by every method, so changing it switches the format of all messages
 * built afterwards.
 */
package com.tencent.gamematrix.xfcg.api.gamepad.utils;

import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.api.gamepad.GamepadEventManage;
import com.tencent.gamematrix.xfcg.api.gamepad.GamepadKeyEvent;
import com.tencent.gamematrix.xfcg.api.gamepad.GamepadMotionEvent;
import com.tencent.tcg.protocol.InputProto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

public class GamePadEventHelper {
    private static final String TAG = "[joystick-life]";

    /**
     * Only the length of this array (8) is used here: it sets how many slots of an event's
     * mAxisTypes and mAxisValues are read, and how many axis entries a protobuf motion message
     * carries.
     */
    private static final int[] AXIS_TYPE = new int[] {0,1,2,5,10,9,16,17};


    /**
     * Defaults to false, so the binary packet format is used until setUseProtobuf(true) is called.
     */
    private static boolean sUseProtobuf = false;

    public static void setUseProtobuf(boolean useProtobuf) {
        sUseProtobuf = useProtobuf;
    }

    public static void clearJoyStickMotionState(int playerId) {
        GamepadEventManage.clearJoyStickMotionState(playerId);
    }

    /**
     * In protobuf mode, action 72 maps to BUTTON_DOWN and 73 to BUTTON_UP, and button 0, 1 and 2
     * map to left, middle and right. Any other value becomes UNKNOWN. In binary mode both bytes
     * are copied through unchanged.
     */
    public static ByteBuffer getMouseDownUpEvent(byte action, byte button, int x, int y) {
        if (sUseProtobuf) {
            InputProto.MouseMessage.MouseAction actionBuilder;
            if (action == 72) {
                actionBuilder = InputProto.MouseMessage.MouseAction.BUTTON_DOWN;
            } else if (action == 73) {
                actionBuilder = InputProto.MouseMessage.MouseAction.BUTTON_UP;
            } else {
                actionBuilder = InputProto.MouseMessage.MouseAction.UNKNOWN;
            }

            InputProto.MouseMessage.ButtonData.ButtonId buttonBuilder;
            if (button == 0) {
                buttonBuilder = InputProto.MouseMessage.ButtonData.ButtonId.BUTTON_LEFT;
            } else if (button == 2) {
                buttonBuilder = InputProto.MouseMessage.ButtonData.ButtonId.BUTTON_RIGHT;
            } else if (button == 1) {
                buttonBuilder = InputProto.MouseMessage.ButtonData.ButtonId.BUTTON_MIDDLE;
            } else {
                buttonBuilder = InputProto.MouseMessage.ButtonData.ButtonId.UNKNOWN;
            }

            // The mouse virtual key is always 0, and the click position is carried inside
            // ButtonData.
            InputProto.MouseMessage mouseMessage = InputProto.MouseMessage.newBuilder()
                    .setAction(actionBuilder)
                    .setMouseVirtualKey(0)
                    .setButtonData(InputProto.MouseMessage.ButtonData.newBuilder()
                            .setButtonId(buttonBuilder)
                            .setClientX(x)
                            .setClientY(y)
                    )
                    .build();

            return ByteBuffer.wrap(
                    InputProto.InputMessage.newBuilder()
                            .setVersion(1)
                            .setMouseMsg(mouseMessage)
                            .build()
                            .toByteArray());
        } else {
            // The layout is 6 bytes: the action byte, the button byte, then x and y as shorts.
            // Coordinates are cut to 16 bits, so x = 70000 is sent as 4464.
            ByteBuffer msg = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
            msg.put(0, action);
            msg.put(1, button);
            msg.putShort(2, (short) x);
            msg.putShort(4, (short) y);
            return msg;
        }
    }

    public static ByteBuffer getMouseMoveEvent(int x, int y, int dx, int dy) {
        if (sUseProtobuf) {
            InputProto.MouseMessage mouseMessage = InputProto.MouseMessage.newBuilder()
                    .setAction(InputProto.MouseMessage.MouseAction.MOUSE_MOVE)
                    .setMouseVirtualKey(0)
                    .setMoveData(InputProto.MouseMessage.MoveData.newBuilder()
                            .setClientX(x)
                            .setClientY(y)
                            .setRelativeX(dx)
                            .setRelativeY(dy)
                            .build()
                    )
                    .build();
            return ByteBuffer.wrap(
                    InputProto.InputMessage.newBuilder()
                            .setVersion(1)
                            .setMouseMsg(mouseMessage)
                            .build()
                            .toByteArray());
        } else {
            // The layout is 9 bytes: the fixed type byte 74, then x, y, dx and dy as shorts at
            // offsets 1, 3, 5 and 7. A negative delta keeps its two's-complement form, so dx = -3
            // is sent as 0xFFFD.
            ByteBuffer msg = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN);
            msg.put(0, (byte) 74);
            msg.putShort(1, (short) x);
            msg.putShort(3, (short) y);
            msg.putShort(5, (short) dx);
            msg.putShort(7, (short) dy);
            return msg;
        }
    }

    public static ByteBuffer getDeviceCreateEvent(int deviceId, int serverId, int maxJoystickNum, boolean isQQ) {
        if (sUseProtobuf) {
            // The protobuf message carries only serverId as its device id. deviceId,
            // maxJoystickNum and isQQ are used only by the binary packet.
            InputProto.InputMessage message = InputProto.InputMessage.newBuilder()
                    .setVersion(1)
                    .setJoystickMsg(InputProto.JoystickMessage.newBuilder()
                            .setCmdType(InputProto.JoystickMessage.JoystickCmdType.JOYSTICK_CREATE)
                            .setCreateData(InputProto.JoystickMessage.JoystickCreateData.newBuilder()
                                    .setDeviceId(serverId).build()).build())
                    .build();
            byte[] data = message.toByteArray();

            CGLog.i(TAG + "device create: playerId = " + serverId);

            return ByteBuffer.wrap(data);
        } else {
            // The leading type byte is 111 when isQQ is true and 93 otherwise. Every binary
            // joystick packet in this class picks it the same way.
            byte msgType = (byte) (isQQ ? 111 : 93);

            // 15 bytes is a 1-byte type, a 4-byte length and 10 payload bytes. The dataLength of
            // 10 counts the five shorts at offsets 5 to 13.
            ByteBuffer msg = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN);
            msg.put(0, msgType);
            msg.putInt(1, 1 * 10);          // dataLength
            msg.putShort(5, (short) 0x101); // dataType
            msg.putShort(7, (short) 1);     // eventType
            msg.putShort(9, (short) deviceId);      // deviceType
            msg.putShort(11, (short) serverId);       // deviceId
            msg.putShort(13, (short) maxJoystickNum);

            CGLog.i(TAG + "device create: playerId = " + serverId);

            return msg;
        }
    }

    public static ByteBuffer getDeviceDestroyEvent(int deviceId, int serverId, int maxJoystickNum, boolean isQQ) {
        if (sUseProtobuf) {
            // Mirrors the create message, using JOYSTICK_DESTROY in protobuf mode and eventType 2
            // instead of 1 in binary mode.
            InputProto.InputMessage message = InputProto.InputMessage.newBuilder()
                    .setVersion(1)
                    .setJoystickMsg(InputProto.JoystickMessage.newBuilder()
                            .setCmdType(InputProto.JoystickMessage.JoystickCmdType.JOYSTICK_DESTROY)
                            .setDestroyData(InputProto.JoystickMessage.JoystickDestroyData.newBuilder()
                                    .setDeviceId(serverId).build()).build())
                    .build();
            byte[] data = message.toByteArray();

            CGLog.i(TAG + "device destroy: playerId = " + serverId);

            return ByteBuffer.wrap(data);
        } else {
            byte msgType = (byte) (isQQ ? 111 : 93);

            ByteBuffer msg = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN);
            msg.put(0, msgType);
            msg.putInt(1, 1 * 10);          // dataLength
            msg.putShort(5, (short) 0x101); // dataType
            msg.putShort(7, (short) 2);     // eventType
            msg.putShort(9, (short) deviceId);      // deviceType
            msg.putShort(11, (short) serverId);       // deviceId
            msg.putShort(13, (short) maxJoystickNum);

            CGLog.i("send device destroy event deviceType = " + deviceId + " deviceId = " + serverId + " mapMode = " + maxJoystickNum);

            return msg;
        }
    }

    public static ByteBuffer getGamepadKeyEvent(int deviceType, int serverId, int keyCode, int action, int source, boolean isQQ) {
        // GamepadEventManage converts the raw key into a GamepadKeyEvent. A null result comes back
        // from the overload below as null.
        return getGamepadKeyEvent(GamepadEventManage.getKeyEvent(deviceType, serverId, keyCode, action, source), serverId, isQQ);
    }

    public static ByteBuffer getGamepadKeyEvent(GamepadKeyEvent ev, int serverId, boolean isQQ){
        if (sUseProtobuf) {
            // Protobuf mode returns null only for a null event, so a keyCode of -1 is still sent.
            // Binary mode also drops events with keyCode -1.
            if (ev == null) return null;
            InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                    .setVersion(1)
                    .setJoystickMsg(InputProto.JoystickMessage.newBuilder()
                            .setCmdType(InputProto.JoystickMessage.JoystickCmdType.JOYSTICK_KEY)
                            .setKeyData(InputProto.JoystickMessage.JoystickKeyData.newBuilder()
                                    .setDeviceId(serverId)
                                    .setSource(ev.mSource)
                                    .setKeycode(ev.mKeyCode)
                                    .setAction(ev.mAction)
                                    .build())
                            .build())
                    .build();

            byte[] data = inputMessage.toByteArray();
            CGLog.i(TAG + "create key: playerId = " + serverId + ", keycode = " + ev.mKeyCode + ", action = " + ev.mAction);

            return ByteBuffer.wrap(data);
        } else {
            if (ev == null || ev.mKeyCode == -1) return null;

            // 21 bytes is the 5-byte header plus 16 payload bytes: dataType, eventType and
            // deviceType as shorts, source and keycode as ints, and action as a short. The
            // eventType comes from the event's mCmdType rather than from a constant.
            ByteBuffer msg = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
            byte msgType = (byte) (isQQ ? 111 : 93);
            msg.put(0, msgType);
            msg.putInt(1, 16);                            // dataLength
            msg.putShort(5, (short) 0x101);               // dataType
            msg.putShort(7, (short) ev.mCmdType);         // eventType
            msg.putShort(9, (short) ev.mDeviceId);        // deviceType
            msg.putInt(11, ev.mSource);                   // source
            msg.putInt(15, ev.mKeyCode);                 // keycode
            msg.putShort(19, (short) ev.mAction);         // action

            CGLog.i("[Gamepad] deviceId " + ev.mDeviceId +" send gampead event keyCode = " + ev.mKeyCode + " source = " + ev.mSource + " action = " + ev.mAction + " ev.mMsgType = 93");

            return msg;
        }
    }

    public static ByteBuffer getGamepadMotionEvent(MotionEvent motionEvent, int deviceId, int serverId, boolean isQQ) {
        // Returns null when the converter yields null, which is logged, or when it yields an event
        // whose mDataLength is 0, which is not logged. Callers must treat null as nothing to send.
        GamepadMotionEvent event = GamepadEventManage.getMotionEvent(motionEvent, deviceId, serverId);
        if (event != null) {
            if (event.mDataLength != 0) {
                return getGamepadMotionEvent(event, serverId, isQQ);
            }
        } else {
            CGLog.i(TAG + "create motion playerId = " + serverId + " ,but this is null");
        }
        return null;
    }

    public static ByteBuffer getGamepadMotionEvent(GamepadMotionEvent event, int serverId, boolean isQQ) {
        if (sUseProtobuf) {
            // flag marks which of the 8 slots held a reported axis, meaning a type other than -1.
            // The second loop fills each unmarked slot with that slot's default axis type and a
            // value of 0.0.
            boolean[] flag = new boolean[AXIS_TYPE.length];
            Arrays.fill(flag,false);
            InputProto.JoystickMessage.JoystickMotionData.AxisData[] array =
                    new InputProto.JoystickMessage.JoystickMotionData.AxisData[AXIS_TYPE.length];
            StringBuilder log = new StringBuilder("create motion: playerId = " + serverId);
            for (int i = 0; i < AXIS_TYPE.length; i++) {
                if (event.mAxisTypes[i] != -1) {
                    array[i] = InputProto.JoystickMessage.JoystickMotionData.AxisData.newBuilder()
                            .setAxisType(event.mAxisTypes[i])
                            .setAxisValue(event.mAxisValues[i])
                            .build();
                    flag[i] = true;
                    log.append("\ntype = ").append(event.mAxisTypes[i]).append(", value = ").append(event.mAxisValues[i]);
                }
            }

            // 未上报的轴补 0 值
            for (int i = 0; i < flag.length; i++) {
                if (!flag[i]) {
                    array[i] = InputProto.JoystickMessage.JoystickMotionData.AxisData.newBuilder()
                            .setAxisType(event.defaultAxisTypes[i])
                            .setAxisValue(0.0f)
                            .build();
                    log.append("\ntype = ").append(event.defaultAxisTypes[i]).append(", value = ").append("0.0");
                }
            }

            // After both loops every slot of array is non-null, which addAllAxisData needs. The
            // list keeps slot order.
            List<InputProto.JoystickMessage.JoystickMotionData.AxisData> axisDataList = Arrays.asList(array);

            // The event count is always 8 (AXIS_TYPE.length), however many axes were actually
            // reported.
            InputProto.InputMessage inputMessage = InputProto.InputMessage.newBuilder()
                    .setVersion(1)
                    .setJoystickMsg(InputProto.JoystickMessage.newBuilder()
                            .setCmdType(InputProto.JoystickMessage.JoystickCmdType.JOYSTICK_MOTION)
                            .setMotionData(InputProto.JoystickMessage.JoystickMotionData.newBuilder()
                                    .setDeviceId(serverId)
                                    .setSource(event.mSource)
                                    .setEventCount(AXIS_TYPE.length)
                                    .addAllAxisData(axisDataList)
                                    .build())
                            .build())
                    .build();

            byte[] data = inputMessage.toByteArray();

            CGLog.d(TAG + log);

            return ByteBuffer.wrap(data);
        } else {
            byte msgType = (byte) (isQQ ? 111 : 93);
            if (event == null) return null;
            StringBuilder msgSendStatus = new StringBuilder();
            // 123 bytes is the 5-byte header plus 118 payload bytes. That is 10 bytes for
            // dataType, eventType, deviceType and source, then 18 axis records of 6 bytes each, a
            // short type followed by a float value.
            ByteBuffer msg = ByteBuffer.allocate(123).order(ByteOrder.LITTLE_ENDIAN);
            msg.put(0, msgType);
            msg.putInt(1, 118);                          // dataLength
            msg.putShort(5, (short)0x101);               // dataType
            msgSendStatus.append("\ndatatype = 257");
            msgSendStatus.append("\nmCmdType = " + event.mCmdType);
            msg.putShort(7, (short) event.mCmdType);  // eventType
            msgSendStatus.append("\nmDeviceId = " + event.mDeviceId);
            msg.putShort(9, (short) event.mDeviceId);     // deviceType
            msgSendStatus.append("\nmSource = " + event.mSource);
            msg.putInt(11, event.mSource);          // source

            // Offset 15 is the first byte after the source int at offsets 11 to 14.
            int index = 12 + 3;
            // Unlike the protobuf branch, flag is indexed by axis type code rather than by slot.
            // Its 18 entries cover codes 0 to 17, and each reported code is marked 1.
            int[] flag = new int[18];
            Arrays.fill(flag,0);
            for (int i = 0; i < AXIS_TYPE.length; i++){
                int types = event.mAxisTypes[i];
                float values  = event.mAxisValues[i];
                if (types != -1){
                    msg.putShort(index,(short) types);
                    msg.putFloat(index + 2,values);
                    index += 6;
                    msgSendStatus.append("\ntypes = ").append(event.mAxisTypes[i]).append(" values = ").append(event.mAxisValues[i]);
                    flag[event.mAxisTypes[i]] = 1;
                }
            }

            // 未上报的轴补 0 值
            for (int i = 0; i < flag.length; i++){
                // Every code not yet marked gets a zero-valued record. With n distinct reported
                // codes, n records are written first and 18 − n after. For codes 0, 1 and 17 that
                // is 3 records and then 15 zero records, so index ends at 15 + 18·6 = 123, the
                // buffer's end.
                if(flag[i] != 1){
                    msg.putShort(index ,(short) i);
                    msg.putFloat(index + 2, 0);
                    index += 6;
                    msgSendStatus.append("\ntypes = ").append(i).append(" values = ").append("0.0");
                }
            }

            CGLog.i( "[Gamepad] motion result = " + msgSendStatus);
            return msg;
        }
    }
}
