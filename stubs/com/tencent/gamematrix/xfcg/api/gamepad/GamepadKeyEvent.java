// Stand-in for the Tencent RTC SDK's gamepad key event (com.tencent.gamematrix.xfcg.api.gamepad.GamepadKeyEvent).
package com.tencent.gamematrix.xfcg.api.gamepad;

public class GamepadKeyEvent {
}
