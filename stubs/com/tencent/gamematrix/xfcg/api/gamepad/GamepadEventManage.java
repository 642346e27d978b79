// Stand-in for the Tencent RTC SDK's gamepad event helper (com.tencent.gamematrix.xfcg.api.gamepad.GamepadEventManage).
package com.tencent.gamematrix.xfcg.api.gamepad;

public class GamepadEventManage {
}
