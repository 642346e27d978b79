// Stand-in for the Tencent cloud-game SDK's gamepad stick side (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.GamepadJoystickType).
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

public enum GamepadJoystickType {
    LEFT,
    RIGHT
}
