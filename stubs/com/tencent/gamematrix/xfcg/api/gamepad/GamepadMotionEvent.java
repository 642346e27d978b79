// Stand-in for the Tencent RTC SDK's gamepad motion event (com.tencent.gamematrix.xfcg.api.gamepad.GamepadMotionEvent).
package com.tencent.gamematrix.xfcg.api.gamepad;

public class GamepadMotionEvent {
}
