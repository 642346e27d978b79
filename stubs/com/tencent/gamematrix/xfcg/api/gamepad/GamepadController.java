// Stand-in for the xfcg cloud-game SDK's gamepad controller (com.tencent.gamematrix.xfcg.api.gamepad.GamepadController).
// The SDK is not in the tree. Plain: it keeps
// the last stick values, scene canvas and key bindings it is given and sends no input anywhere.
package com.tencent.gamematrix.xfcg.api.gamepad;

import com.tencent.gamematrix.xfcg.api.gamepad.api.KeyItem;

import java.util.HashMap;
import java.util.Map;

public class GamepadController {
    private final int[] values = new int[4];
    private SceneCanvas sceneCanvas;
    private final Map<Integer, KeyItem> keyItems = new HashMap<>();

    /** Keeps the four values of the last update. */
    public static void applyValues(GamepadController controller, int first, int second, int third, int fourth) {
        controller.values[0] = first;
        controller.values[1] = second;
        controller.values[2] = third;
        controller.values[3] = fourth;
    }

    /** Clears the kept values and key bindings; a null controller has nothing to clear. */
    public static void reset(GamepadController controller) {
        if (controller == null) {
            return;
        }
        java.util.Arrays.fill(controller.values, 0);
        controller.keyItems.clear();
    }

    public static void setSceneCanvas(GamepadController controller, SceneCanvas canvas) {
        controller.sceneCanvas = canvas;
    }

    public static void putKeyItem(GamepadController controller, int keyCode, KeyItem keyItem) {
        controller.keyItems.put(keyCode, keyItem);
    }
}
