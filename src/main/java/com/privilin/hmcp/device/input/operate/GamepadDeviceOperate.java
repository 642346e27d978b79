/*
 * Forwards gamepad input into the mapping layer. Joystick motion always goes to
 * processJoystickInput, while key presses and releases go to mappingProcessKey only in input mode
 * 4. Before forwarding, it sends "startGamePad:" until one send succeeds, and it records each
 * attempt's result through CountlyUtil.
 */
package com.privilin.hmcp.device.input.operate;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.countly.CountlyUtil;

public class GamepadDeviceOperate extends AbstractDeviceOperate {
    private static final String TAG = GamepadDeviceOperate.class.getSimpleName();
    /**
     * Holds the result of the last "startGamePad:" send. A failed send is therefore retried on the
     * next event, and a successful one is not repeated.
     */
    private boolean gamepadEventDetected; // 记录是否已经检测到常规游戏手柄事件


    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (!gamepadEventDetected) {
            gamepadEventDetected = deviceInputSend.sendData("startGamePad:");
            CountlyUtil.recordEvent("13001", "1,msg:startGamePad:,sendResult:" + gamepadEventDetected);
        }
        // Batched samples are replayed oldest first by history index. Index -1 then processes the
        // event's current values, so no intermediate stick position is skipped.
        int historySize = event.getHistorySize();
        for (int i = 0; i < historySize; i++) { // 处理历史数据
            deviceMappingParse.processJoystickInput(event, i);
        }
        deviceMappingParse.processJoystickInput(event, -1); // 处理当前数据
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        DialogHelper.appendIntAndLogInfo(new StringBuilder().append(keyCode).append("---").append(event.toString()).append("---"), deviceMappingParse.mCurrentInputMode,
                TAG);
        // Outside mode 4, the key is only logged and not mapped.
        if (deviceMappingParse.mCurrentInputMode == 4) {
            if (!gamepadEventDetected) {
                gamepadEventDetected = sendMessageToInstance("startGamePad:");
                CountlyUtil.recordEvent("13001", "1,msg:startGamePad:,sendResult:" + gamepadEventDetected);
            }
            // Key down is mapped with action 1; onKeyUp uses action 2.
            deviceMappingParse.mappingProcessKey(event, 1);
        }
        // Returning false leaves the key event unconsumed by this handler.
        return false;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        DialogHelper.appendIntAndLogInfo(new StringBuilder().append(keyCode).append("---").append(event.toString()).append("---"), deviceMappingParse.mCurrentInputMode,
                TAG);
        if (deviceMappingParse.mCurrentInputMode == 4) {
            if (!gamepadEventDetected) {
                gamepadEventDetected = deviceInputSend.sendData("startGamePad:");
                // The leading 0 in this record, where the press and motion paths use 1, tells the
                // release path apart in the recorded data.
                CountlyUtil.recordEvent("13001", "0,msg:startGamePad:,sendResult:" + gamepadEventDetected);
            }
            deviceMappingParse.mappingProcessKey(event, 2);
        }
        return false;
    }

}
