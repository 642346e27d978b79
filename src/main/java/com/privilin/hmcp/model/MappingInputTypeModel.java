/*
 * Keeps the current input mode and keyboard mode for button mapping, and checks each requested
 * input mode against a listener that answers capability queries. setButtonMappingMode asks the
 * listener whether setting is allowed and whether the mappings the mode needs exist. It then
 * stores the mode and has the listener show or hide the mouse and clear key events. Each listener
 * query returns false when no listener is set, so setListener must run before any mode change can
 * succeed.
 */
package com.privilin.hmcp.model;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.listeners.MappingInputTypeModelListener;
import com.privilin.hmcp.utils.LogUtils;

public class MappingInputTypeModel {

    private static final String TAG = "MappingInputTypeModel";

    /**
     * Starts at 1 and changes only through setmCurrentInputMode, either called directly or from
     * setButtonMappingMode once its checks pass.
     */
    private int inputType = 1;

    private MappingInputTypeModelListener listener;

    private int mCurrentKeyboardMode = 0;

    public int getmCurrentInputMode() {
        return inputType;
    }

    public int getmCurrentKeyboardMode() {
        return mCurrentKeyboardMode;
    }

    /**
     * With no listener this logs and returns false, so setButtonMappingMode rejects every mode
     * until setListener has been called; the query helpers below behave the same way.
     */
    private boolean allowSet() {
        if (listener != null) {
            return listener.isAllowSet();
        }
        LogUtils.i(TAG, "allowSet called fail");
        return false;
    }

    private boolean hasCurrentButtonMapping() {
        if (listener != null) {
            return listener.hasCurrentButtonMapping();
        }
        LogUtils.i(TAG, "hasCurrentButtonMapping called fail");
        return false;
    }

    private boolean hasMappingEvent() {
        if (listener != null) {
            return listener.hasMappingEvent();
        }
        LogUtils.i(TAG, "hasEventMapping called fail");
        return false;
    }

    private boolean hasKeyboardMappingEvent() {
        if (listener != null) {
            return listener.hasKeyboardMappingEvent();
        }
        LogUtils.i(TAG, "hasKeyboardMappingEvent called fail");
        return false;
    }

    private boolean hasBattleMapping() {
        if (listener != null) {
            return listener.hasBattleMapping();
        }
        LogUtils.i(TAG, "hasBattleMapping called fail");
        return false;
    }

    private boolean isBattle() {
        if (listener != null) {
            return listener.isBattle();
        }
        LogUtils.i(TAG, "isBattle called fail");
        return false;
    }

    private boolean hasInputOpMapping() {
        if (listener != null) {
            return listener.hasInputOpMapping();
        }
        LogUtils.i(TAG, "hasInputOpMapping called fail");
        return false;
    }

    private void setMouseShow(boolean isShow) {
        if (listener != null) {
            listener.showMouse(isShow);
        } else {
            LogUtils.i(TAG, "setMouseShow called fail");
        }
    }

    private void clearKeyEvent() {
        if (listener != null) {
            listener.clearKeyEvent();
        } else {
            LogUtils.i(TAG, "clearKeyEvent called fail");
        }
    }

    /**
     * Returns true only after the mode is stored and the mouse and key-event calls have run. Mode
     * 4 needs at least one of three mapping kinds, mode 5 a mapping event, mode 6 battle mapping
     * while in battle, and mode 7 input-op mapping. Any other value is stored unchecked; for
     * example, mode 4 with none of the three mapping kinds returns false and leaves inputType as
     * it was.
     */
    public boolean setButtonMappingMode(int buttonMappingMode) {
        if (!allowSet()) {
            return false;
        }
        DialogHelper.logDebugStringGroup("set button mapping mode: ", buttonMappingMode, TAG);
        if (buttonMappingMode == 4 && !hasCurrentButtonMapping() && !hasMappingEvent() && !hasKeyboardMappingEvent()) {
            LogUtils.i(TAG, "setButtonMappingMode: " + buttonMappingMode + " set fail, no mapping");
            return false;
        } else if (buttonMappingMode == 5 && !hasMappingEvent()) {
            LogUtils.i(TAG, "setButtonMappingMode: " + buttonMappingMode + " set fail, no mapping");
            return false;
        } else if (buttonMappingMode == 6) {
            // d-pad battle mode
            if (!hasBattleMapping()) {
                LogUtils.i(TAG, "tv_battle->setButtonMappingMode: GAMEPAD_MODE_DPAD_BATTLE set fail, not battle key mapping");
                return false;
            } else if (!isBattle()) {
                LogUtils.i(TAG, "tv_battle->setButtonMappingMode: GAMEPAD_MODE_DPAD_BATTLE set fail, not in battle");
                return false;
            } else {
                setmCurrentInputMode(buttonMappingMode);
                LogUtils.i(TAG, "tv_battle->setButtonMappingMode: GAMEPAD_MODE_DPAD_BATTLE set success");
            }
        } else if (buttonMappingMode == 7) {
            // input op mode
            if (!hasInputOpMapping()) {
                LogUtils.i(TAG, "HmInputOp-->setButtonMappingMode: GAMEPAD_MODE_INPUT_OP set fail, not config");
                return false;
            }
            setmCurrentInputMode(buttonMappingMode);
            LogUtils.i(TAG, "HmInputOp-->setButtonMappingMode: GAMEPAD_MODE_INPUT_OP set success");
        } else {
            setmCurrentInputMode(buttonMappingMode);
        }
        // Only mode 2 shows the mouse; each other accepted mode hides it, so switching from 2 to 4
        // hides it.
        setMouseShow(buttonMappingMode == 2);
        // Runs on every accepted change, including one that sets the mode already in effect.
        clearKeyEvent();
        LogUtils.i("setButtonMappingMode", "set button mapping mode: " + buttonMappingMode + "success");
        return true;
    }

    /**
     * Stored as given; setButtonMappingMode neither reads nor checks it.
     */
    public void setmCurrentKeyboardMode(int mCurrentKeyboardMode) {
        this.mCurrentKeyboardMode = mCurrentKeyboardMode;
    }

    public void setListener(MappingInputTypeModelListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the mode without the checks in setButtonMappingMode and without its mouse and
     * key-event calls.
     */
    public void setmCurrentInputMode(int inputType) {
        this.inputType = inputType;
        DialogHelper.logInfoWithInt("tv_battle->inputType = ", inputType, TAG);
    }
}
