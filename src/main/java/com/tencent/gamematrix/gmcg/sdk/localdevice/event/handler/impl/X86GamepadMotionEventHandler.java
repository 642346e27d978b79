/*
 * Forwards gamepad motion events from several pads, keyed by player id, and derives extra key
 * events from analog axes. Each event yields a motion frame. supplementKey then turns the trigger
 * axes into L2 and R2 key frames, or the gas and brake axes when both triggers read 0, and turns
 * the hat axes into D-pad down and up frames. Which keys are held is kept per player as a bitmask,
 * read at the start of supplementKey and written back once at its end. clearJoyStickState resets
 * that mask and the helper's motion state for one player.
 */
package com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.impl;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.HandlerResult;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.handler.MotionEventHandler;
import com.tencent.gamematrix.gmcg.sdk.localdevice.input.DeviceIdToPlayerIdMapper;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.GamePadEventHelper;

import java.nio.ByteBuffer;

/**
 * 支持多个gamepad
 */
public class X86GamepadMotionEventHandler implements MotionEventHandler {

    private final String TAG = "X86GamepadMotionEventHandler";
    private final DeviceIdToPlayerIdMapper deviceIdToPlayerIdMapper;

    private final int valueType = 3;
    private final boolean isUseProtobuf;
    private final DcMsgSender dcMsgSender;
    @SuppressLint("UseSparseArrays")
    private final SparseArray<Integer> mJoyStickSupplementState = new SparseArray<>();

    public X86GamepadMotionEventHandler(boolean isUseProtobuf,
                                        DcMsgSender dcMsgSender,
                                        DeviceIdToPlayerIdMapper deviceIdToPlayerIdMapper) {
        this.isUseProtobuf = isUseProtobuf;
        this.dcMsgSender = dcMsgSender;
        this.deviceIdToPlayerIdMapper = deviceIdToPlayerIdMapper;
    }


    /**
     * Each state is a single bit, so any mix can share one int: gas is bit 0 (0x1) and brake is
     * bit 4 (0x10).
     */
    private static final int STATE_GAS_PRESS        = 0b00000000000000000000000000000001;
    private static final int STATE_BRAKE_PRESS      = 0b00000000000000000000000000010000;

    /**
     * The D-pad bits follow in steps of four: left is bit 8 (0x100), right bit 12 (0x1000), up bit
     * 16 (0x10000) and down bit 20 (0x100000).
     */
    private static final int STATE_DPAD_LEFT_PRESS  = STATE_BRAKE_PRESS << 4;
    private static final int STATE_DPAD_RIGHT_PRESS = STATE_BRAKE_PRESS << 8;
    private static final int STATE_DPAD_UP_PRESS    = STATE_BRAKE_PRESS << 12;
    private static final int STATE_DPAD_DOWN_PRESS  = STATE_BRAKE_PRESS << 16;

    /**
     * ORs the given bits into the state; setting a bit already set leaves the state unchanged.
     */
    private int setPressed(int originState, int pressState) {
        return originState | pressState;
    }

    /**
     * Clears the given bits and keeps the rest, e.g. state 0x111 with brake 0x10 released gives
     * 0x101.
     */
    private int setReleased(int originState, int releaseState) {
        return originState & (~releaseState);
    }

    // 补充按键事件
    private void supplementKey(MotionEvent event, int playerId) {
        float lt = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
        float rt = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);

        float gas = event.getAxisValue(MotionEvent.AXIS_GAS);
        float brake = event.getAxisValue(MotionEvent.AXIS_BRAKE);

        float fhatx = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float fhaty = event.getAxisValue(MotionEvent.AXIS_HAT_Y);

        // The stored mask is taken as the previous frame's view of what this player holds,
        // defaulting to 0 for a new player.
        int preAxisState = mJoyStickSupplementState.get(playerId, 0);

        boolean mIsGasPress = (preAxisState & STATE_GAS_PRESS) == STATE_GAS_PRESS;
        boolean mIsBrakePress = (preAxisState & STATE_BRAKE_PRESS) == STATE_BRAKE_PRESS;

        boolean mIsPressedDpadLeft = (preAxisState & STATE_DPAD_LEFT_PRESS) == STATE_DPAD_LEFT_PRESS;
        boolean mIsPressedDpadRight = (preAxisState & STATE_DPAD_RIGHT_PRESS) == STATE_DPAD_RIGHT_PRESS;
        boolean mIsPressedDpadUp = (preAxisState & STATE_DPAD_UP_PRESS) == STATE_DPAD_UP_PRESS;
        boolean mIsPressedDpadDown = (preAxisState & STATE_DPAD_DOWN_PRESS) == STATE_DPAD_DOWN_PRESS;

        CGLog.d("[joystick-life] supplementKey playerId = " + playerId + "\n lt = " + lt + ",brake = " + brake + ", brakePressed = " + mIsBrakePress + "\n rt = " + rt + ",gas = " + gas + ", gasPressed = " + mIsGasPress +  "\n fhatx = " + fhatx + ", dpadLeft = " + mIsPressedDpadLeft + ", dpadRight = " + mIsPressedDpadRight + "\n fhaty = " + fhaty + ", dpadUp = " + mIsPressedDpadUp + ", dpadDown = " + mIsPressedDpadDown);

        // Changes build on a copy of the previous mask and are stored only once at the end, so
        // every check below compares against the state from before this event.
        int newPressedState = preAxisState;

        // 如果扳机键位为0，使用油门刹车信号替代值
        if (lt == 0 && rt == 0) {
            if (brake == 1 && !mIsBrakePress) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_BUTTON_L2,
                        KeyEvent.ACTION_DOWN, true);
                dcMsgSender.send(frame);
                newPressedState = setPressed(newPressedState, STATE_BRAKE_PRESS);
            } else if (brake == 0 && mIsBrakePress) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_BUTTON_L2,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
                newPressedState = setReleased(newPressedState, STATE_BRAKE_PRESS);
            }

            // Gas drives R2 and the gas bit in the same way that brake drives L2.
            if (gas == 1 && !mIsGasPress) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_BUTTON_R2,
                        KeyEvent.ACTION_DOWN, true);
                dcMsgSender.send(frame);
                newPressedState = setPressed(newPressedState, STATE_GAS_PRESS);
            } else if (gas == 0 && mIsGasPress) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_BUTTON_R2,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
                newPressedState = setReleased(newPressedState, STATE_GAS_PRESS);
            }
        } else {
            // When either trigger is non-zero, the left trigger drives L2 through the brake bit
            // and the right trigger drives R2 through the gas bit. A trigger reading 1 therefore
            // counts as the same held key as a full brake or gas.
            if (lt == 1 && !mIsBrakePress) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_BUTTON_L2,
                        KeyEvent.ACTION_DOWN, true);
                dcMsgSender.send(frame);
                newPressedState = setPressed(newPressedState, STATE_BRAKE_PRESS);

            } else if (lt == 0 && mIsBrakePress) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_BUTTON_L2,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
                newPressedState = setReleased(newPressedState, STATE_BRAKE_PRESS);
            }

            if (rt == 1 && !mIsGasPress) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_BUTTON_R2,
                        KeyEvent.ACTION_DOWN, true);
                dcMsgSender.send(frame);
                newPressedState = setPressed(newPressedState, STATE_GAS_PRESS);
            } else if (rt == 0 && mIsGasPress) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_BUTTON_R2,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
                newPressedState = setReleased(newPressedState, STATE_GAS_PRESS);
            }
        }

        // Releases are handled before presses, per player, using the event's own source and the
        // player id rather than SOURCE_GAMEPAD and the device id.
        if (fhatx == 0) {
            if (mIsPressedDpadLeft) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_DPAD_LEFT,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
                newPressedState = setReleased(newPressedState, STATE_DPAD_LEFT_PRESS);
            } else if (mIsPressedDpadRight) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_DPAD_RIGHT,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
                newPressedState = setReleased(newPressedState, STATE_DPAD_RIGHT_PRESS);
            }
        }
        // The Y axis works like X: up is released when hat Y reads 0 and was held, otherwise down
        // is released.
        if (fhaty == 0) {
            if (mIsPressedDpadUp) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_DPAD_UP,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
                newPressedState = setReleased(newPressedState, STATE_DPAD_UP_PRESS);
            } else if (mIsPressedDpadDown) {
                ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                        playerId, event.getSource(), KeyEvent.KEYCODE_DPAD_DOWN,
                        KeyEvent.ACTION_UP, true);
                dcMsgSender.send(frame);
                newPressedState = setReleased(newPressedState, STATE_DPAD_DOWN_PRESS);
            }
        }

        // Presses use -1 for left or up and 1 for right or down. X and Y are separate chains, so a
        // diagonal such as (1, 1) sends both RIGHT down and DOWN down in one event.
        if (fhatx == -1 && !mIsPressedDpadLeft) {
            ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                    playerId, event.getSource(), KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.ACTION_DOWN, true);
            dcMsgSender.send(frame);
            newPressedState = setPressed(newPressedState, STATE_DPAD_LEFT_PRESS);
        } else if (fhatx == 1 && !mIsPressedDpadRight) {
            ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                    playerId, event.getSource(), KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.ACTION_DOWN, true);
            dcMsgSender.send(frame);
            newPressedState = setPressed(newPressedState, STATE_DPAD_RIGHT_PRESS);

        }
        if (fhaty == -1 && !mIsPressedDpadUp) {
            ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                    playerId, event.getSource(), KeyEvent.KEYCODE_DPAD_UP,
                    KeyEvent.ACTION_DOWN, true);
            dcMsgSender.send(frame);
            newPressedState = setPressed(newPressedState, STATE_DPAD_UP_PRESS);

        } else if (fhaty == 1 && !mIsPressedDpadDown) {
            ByteBuffer frame = GamePadEventHelper.getGamepadKeyEvent(valueType,
                    playerId, event.getSource(), KeyEvent.KEYCODE_DPAD_DOWN,
                    KeyEvent.ACTION_DOWN, true);
            dcMsgSender.send(frame);
            newPressedState = setPressed(newPressedState, STATE_DPAD_DOWN_PRESS);
        }
        CGLog.d("[joystick-life] after supplementKey playerId = " + playerId
                + "\n brakePressed = " + ((newPressedState & STATE_BRAKE_PRESS) == STATE_BRAKE_PRESS)
                + "\n gasPressed = " + ((newPressedState & STATE_GAS_PRESS) == STATE_GAS_PRESS)
                + "\n dpadLeft = " + ((newPressedState & STATE_DPAD_LEFT_PRESS) == STATE_DPAD_LEFT_PRESS) + ", dpadRight = " + ((newPressedState & STATE_DPAD_RIGHT_PRESS) == STATE_DPAD_RIGHT_PRESS)
                + "\n dpadUp = " + ((newPressedState & STATE_DPAD_UP_PRESS) == STATE_DPAD_UP_PRESS) + ", dpadDown = " + ((newPressedState & STATE_DPAD_DOWN_PRESS) == STATE_DPAD_DOWN_PRESS));
        // Writing the mask back is what stops repeat frames; the next event with the same axis
        // values finds the bits already set and sends nothing.
        mJoyStickSupplementState.put(playerId, newPressedState);
    }

    /**
     * Resets the player's held mask to 0 without sending any up frames, and clears the helper's
     * stored motion state for the same player id. The entry is kept with value 0 rather than
     * removed, which reads the same as a missing entry.
     */
    public void clearJoyStickState(int playerId) {
        CGLog.d("[joystick-life] clearJoyStick SupplementState and MotionState of playerId = " + playerId);
        mJoyStickSupplementState.put(playerId, 0);
        GamePadEventHelper.clearJoyStickMotionState(playerId);
    }

    @Override
    public HandlerResult onMotionEvent(MotionEvent event, int from) {
        CGLog.d(TAG, "onMotionEvent event= "+ event);
        // The player id replaces the device id both in the motion frame and as the key into the
        // supplement state.
        int playerId = deviceIdToPlayerIdMapper.getPlayerId(event.getDeviceId());
        // The flag set here also applies to the key frames built in supplementKey, which does not
        // set it itself.
        GamePadEventHelper.setUseProtobuf(isUseProtobuf);
        ByteBuffer frame = GamePadEventHelper.getGamepadMotionEvent(event, valueType,
                playerId, true);
        if (frame != null) {
            dcMsgSender.send(frame);
        }
        // Runs even when no motion frame was built, so trigger and D-pad key frames are still
        // derived from the event.
        supplementKey(event, playerId);

        // Always HANDLED_SUCCESS, whatever the frame building produced.
        return HandlerResult.HANDLED_SUCCESS;
    }
}
