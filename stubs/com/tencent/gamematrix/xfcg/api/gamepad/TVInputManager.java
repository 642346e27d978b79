// Stand-in for the xfcg cloud-game SDK's TV input manager (the SDK is not served). Plain: it keeps
// the last performance sample and sends no input anywhere.
package com.tencent.gamematrix.xfcg.api.gamepad;

import com.tencent.gamematrix.xfcg.api.gamepad.api.GamepadPerfInfo;

public class TVInputManager {
    private GamepadPerfInfo lastPerfInfo;

    public static void updatePerfInfo(TVInputManager manager, GamepadPerfInfo perfInfo) {
        manager.lastPerfInfo = perfInfo;
    }
}
