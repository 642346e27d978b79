// Stand-in for the xfcg cloud-game SDK's gamepad input manager (the SDK is not served). Plain: it
// keeps the last performance sample and sends no input anywhere.
package com.tencent.gamematrix.xfcg.api.gamepad;

import com.tencent.gamematrix.xfcg.api.gamepad.api.GamepadPerfInfo;

public class GamePadInputManager {
    private GamepadPerfInfo lastPerfInfo;

    public static void updatePerfInfo(GamePadInputManager manager, GamepadPerfInfo perfInfo) {
        manager.lastPerfInfo = perfInfo;
    }
}
