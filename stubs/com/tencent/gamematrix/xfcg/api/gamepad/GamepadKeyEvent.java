// Stand-in for the Tencent RTC SDK's gamepad key event (com.tencent.gamematrix.xfcg.api.gamepad.GamepadKeyEvent):
// one button change in the cloud's terms, made by GamepadEventManage.
package com.tencent.gamematrix.xfcg.api.gamepad;

public class GamepadKeyEvent {
    public int mCmdType;
    public int mDeviceId;
    public int mSource;
    /** Linux input button code, or -1 for a key the cloud pad has not. */
    public int mKeyCode;
    /** 1 pressed, 0 released. */
    public int mAction;
}
