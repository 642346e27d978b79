// Stand-in for the hmcp SDK's gamepad-to-touch mapping (com.privilin.hmcp.device.input.parse.DeviceMappingParse),
// written from its callers: with a ButtonMappings set (mode 4, or 5 for a native d-pad game) a pad button
// presses and releases the touch point mapped to it (a point list plays as a sequence), the left stick drags a
// touch from trackBallL within its rx/ry reach, and the right stick moves a touch from trackBallR at speed sp
// (TrackBallRightMoveThread, not while a point list plays); in portrait the stick axes turn a quarter, as in
// the d-pad timer.
package com.privilin.hmcp.device.input.parse;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.device.input.send.DeviceInputSend;
import com.privilin.hmcp.device.input.thread.TrackBallRightMoveThread;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.utils.MotionEventUtil;

public class DeviceMappingParse {
    private static final float DEFAULT_RIGHT_STICK_SPEED = 0.02f;
    private static DeviceMappingParse instance;

    /** 1 without a mapping, 4 gamepad mapped to touches, 5 the same for a native d-pad game. */
    public int mCurrentInputMode = 1;
    /** The direction anchor a key claims (keyCode 0 while unclaimed). */
    public PointCoord buttonDirection = new PointCoord();
    private ButtonMappings buttonMappings;
    private boolean nativeDpadGame;
    private volatile boolean morePointIsRun;
    private boolean leftStickDown;
    private TrackBallRightMoveThread rightMoveThread;

    public static synchronized DeviceMappingParse getInstance() {
        if (instance == null) {
            instance = new DeviceMappingParse();
        }
        return instance;
    }

    public void setButtonMapping(ButtonMappings mappings) {
        buttonMappings = mappings;
        buttonDirection = new PointCoord();
        mCurrentInputMode = mappings == null ? 1 : nativeDpadGame ? 5 : 4;
    }

    public void setNativeDpadGame(boolean nativeDpadGame) {
        this.nativeDpadGame = nativeDpadGame;
    }

    public boolean isNativeDpadGame() {
        return nativeDpadGame;
    }

    public void setMorePointIsRun(boolean morePointIsRun) {
        this.morePointIsRun = morePointIsRun;
    }

    /** actionType 1 presses the mapped point, 2 releases it; repeats of a held key are dropped. */
    public void mappingProcessKey(KeyEvent event, int actionType) {
        ButtonMappings mappings = buttonMappings;
        if (mappings == null || event.getRepeatCount() > 0) {
            return;
        }
        PointCoord coord = coordOf(mappings, event.getKeyCode());
        if (coord == null) {
            return;
        }
        DeviceInputSend send = DeviceInputSend.getInstance();
        if (coord.pointList != null && !coord.pointList.isEmpty()) {
            send.sendMorePointEvent(mappings.trackBallL, mappings.trackBallR, coord, actionType);
        } else {
            send.sendMappingEvent(mappings.trackBallL, null, buttonDirection, coord, actionType, event.getKeyCode());
        }
    }

    /** Takes one sample of the sticks: historyPos from 0 for batched samples, -1 for the current one. */
    public void processJoystickInput(MotionEvent event, int historyPos) {
        ButtonMappings mappings = buttonMappings;
        if (mappings == null) {
            return;
        }
        InputDevice device = event.getDevice();
        DeviceInputSend send = DeviceInputSend.getInstance();
        PointCoord left = mappings.trackBallL;
        if (left != null) {
            float[] axes = turn(send, MotionEventUtil.getCenteredAxis(event, device, MotionEvent.AXIS_X, historyPos),
                    MotionEventUtil.getCenteredAxis(event, device, MotionEvent.AXIS_Y, historyPos));
            if (axes[0] != 0 || axes[1] != 0) {
                if (!leftStickDown) {
                    leftStickDown = true;
                    send.sendMotionEvent(1, left);
                    send.cacheModeMapEvent(left, mappings.trackBallR, 1, left.x, left.y, left);
                }
                send.sendMotionEvent(3, new FPoint(left.x + axes[0] * left.rx, left.y + axes[1] * left.ry));
            } else if (leftStickDown) {
                leftStickDown = false;
                send.sendMotionEvent(2, left);
                send.cacheModeMapEvent(left, mappings.trackBallR, 2, left.x, left.y, left);
            }
        }
        PointCoord right = mappings.trackBallR;
        if (right != null) {
            float rx = MotionEventUtil.getCenteredAxis(event, device, MotionEvent.AXIS_Z, historyPos);
            float ry = MotionEventUtil.getCenteredAxis(event, device, MotionEvent.AXIS_RZ, historyPos);
            if (rx != 0 || ry != 0) {
                if (rightMoveThread == null && !morePointIsRun) {
                    send.sendMotionEvent(1, right);
                    rightMoveThread = new TrackBallRightMoveThread(right.x, right.y, morePointIsRun,
                            right.sp > 0 ? right.sp : DEFAULT_RIGHT_STICK_SPEED);
                    rightMoveThread.setMoveSp(rx, ry);
                    rightMoveThread.start();
                } else if (rightMoveThread != null) {
                    rightMoveThread.setMoveSp(rx, ry);
                }
            } else if (rightMoveThread != null) {
                rightMoveThread.setIsSend(false);
                rightMoveThread = null;
            }
        }
    }

    private static float[] turn(DeviceInputSend send, float x, float y) {
        if (send.getScreenOrientation() == ScreenOrientation.PORTRAIT) {
            return new float[]{y, -x};
        }
        return new float[]{x, y};
    }

    private static PointCoord coordOf(ButtonMappings m, int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A: return m.buttonA;
            case KeyEvent.KEYCODE_BUTTON_B: return m.buttonB;
            case KeyEvent.KEYCODE_BUTTON_X: return m.buttonX;
            case KeyEvent.KEYCODE_BUTTON_Y: return m.buttonY;
            case KeyEvent.KEYCODE_BUTTON_L1: return m.buttonL1;
            case KeyEvent.KEYCODE_BUTTON_L2: return m.buttonL2;
            case KeyEvent.KEYCODE_BUTTON_R1: return m.buttonR1;
            case KeyEvent.KEYCODE_BUTTON_R2: return m.buttonR2;
            case KeyEvent.KEYCODE_DPAD_UP: return m.buttonUp;
            case KeyEvent.KEYCODE_DPAD_DOWN: return m.buttonDown;
            case KeyEvent.KEYCODE_DPAD_LEFT: return m.buttonLeft;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return m.buttonRight;
            case KeyEvent.KEYCODE_DPAD_CENTER: return m.buttonCenter;
            case KeyEvent.KEYCODE_0: return m.buttonNum0;
            case KeyEvent.KEYCODE_1: return m.buttonNum1;
            case KeyEvent.KEYCODE_2: return m.buttonNum2;
            case KeyEvent.KEYCODE_3: return m.buttonNum3;
            case KeyEvent.KEYCODE_4: return m.buttonNum4;
            case KeyEvent.KEYCODE_5: return m.buttonNum5;
            case KeyEvent.KEYCODE_6: return m.buttonNum6;
            case KeyEvent.KEYCODE_7: return m.buttonNum7;
            case KeyEvent.KEYCODE_8: return m.buttonNum8;
            case KeyEvent.KEYCODE_9: return m.buttonNum9;
            default: return null;
        }
    }
}
