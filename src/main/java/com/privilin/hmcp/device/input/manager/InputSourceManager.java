/*
 * Classifies each incoming key or motion event into a numeric input-device code and reports that
 * code to the DeviceInputListener only when it differs from the last code seen. All three public
 * handlers call handleEvent, which classifies the event with getInputDevice and compares the
 * result with mCurrentInputSource. On a change it calls sendInputDevice once, or twice for
 * keyboard and mouse. mCurrentInputSource is the only state kept between events, so repeated
 * events from the same device cost one comparison.
 */
package com.privilin.hmcp.device.input.manager;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.device.input.listener.DeviceInputListener;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.virtualkey.views.HmVirtualTextureView;

public class InputSourceManager {
    private static final String TAG = InputSourceManager.class.getSimpleName();

    /**
     * Starts at 0, which getInputDevice never returns, so the first event after construction is
     * always reported.
     */
    protected int mCurrentInputSource = 0;
    protected DeviceInputListener mDeviceInputListener;
    private final HmVirtualTextureView mVirtualDeviceLayout;

    public InputSourceManager(HmVirtualTextureView mVirtualDeviceLayout, DeviceInputListener deviceInputListener) {
        this.mVirtualDeviceLayout = mVirtualDeviceLayout;
        this.mDeviceInputListener = deviceInputListener;
    }

    /**
     * The checks run in a fixed order and the first match wins. Only a MotionEvent that none of
     * the helper checks claim reaches the virtual-control and touch tests, and there a touch whose
     * first pointer has TOOL_TYPE_MOUSE is still reported as mouse (7).
     */
    private int getInputDevice(int keyCode, InputEvent event) {
        int inputDevice;
        if (HmInputDeviceManager.isJoyStick(event)) {
            inputDevice = 3; // joystick
        } else if (HmInputDeviceManager.isMouse(event)) {
            inputDevice = 7; // mouse
        } else if (HmInputDeviceManager.isRemoteControlDevice(keyCode, event)) {
            inputDevice = 1; // remote control
        } else if (HmInputDeviceManager.isKeyBoard(event)) {
            inputDevice = 6; // keyboard
        } else if (event instanceof MotionEvent) {
            MotionEvent motionEvent = (MotionEvent) event;
            if (mVirtualDeviceLayout != null && mVirtualDeviceLayout.isConsumeThisEvent(motionEvent)) {
                inputDevice = 8; // virtual controls
            } else {
                inputDevice = 5; // touch
                if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE) {
                    inputDevice = 7;
                }
            }
        } else {
            inputDevice = 9; // unknown

        }
        return inputDevice;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Motion events have no key code of their own, so Integer.MAX_VALUE is what
        // isRemoteControlDevice receives for them.
        handleEvent(Integer.MAX_VALUE, motionEvent);
        return false;
    }


    //region method

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        handleEvent(keyCode, event);
        return false;
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        // Cancelled generic motion events are dropped before classification, so they never change
        // the current source.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            handleEvent(Integer.MAX_VALUE, event);
        }
        return false;
    }

    /**
     * Only virtual controls (8) map to operation type 2; every other device code maps to 1.
     */
    private int getInputOperationType(int inputDevice) {
        return inputDevice == 8
                ? 2
                : 1;
    }

    private void handleEvent(int keyCode, InputEvent event) {
        int getInputDevice = getInputDevice(keyCode, event);
        DialogHelper.logDebugStringGroup("inputSource: getInputDevice device===", getInputDevice, TAG);
        // Example: a mouse event after touch moves the source from 5 to 7 and reports (7,1), then
        // (2,1). Later mouse events stop here until another device appears.
        if (getInputDevice == mCurrentInputSource) {
            LogUtils.d(TAG, "inputSource: current input source is same, do nothing");
            return;
        }
        mCurrentInputSource = getInputDevice;
        int inputOperationType = getInputOperationType(getInputDevice);
        DialogHelper.logDebugMixedString("inputSource: ", getInputDevice, " operationType:", inputOperationType, TAG);
        sendInputDevice(getInputDevice, inputOperationType);
        // keyboard and mouse also report input device 2
        if (getInputDevice == 6
                || getInputDevice == 7) {
            sendInputDevice(2, inputOperationType);
        }
    }

    private void sendInputDevice(int inputDevice, int operationType) {
        DialogHelper.appendBoolAndLogDebug(new StringBuilder("inputSource: ").append(inputDevice).append(" operationType:").append(operationType).append(" mListener != null:"), mDeviceInputListener != null, TAG);
        // With no listener, the report is only logged.
        if (mDeviceInputListener != null) {
            mDeviceInputListener.onInputDevice(inputDevice, operationType);
        }
    }
    //endregion method
}
