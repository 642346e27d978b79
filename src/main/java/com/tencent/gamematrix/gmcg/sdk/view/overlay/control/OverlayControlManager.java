/*
 * A contract for an overlay control layer: showing and dismissing it, and passing it game scene
 * changes, control configuration and the gamepad player id. NULL is a shared no-op implementation
 * whose isGotValidControlConfig always returns false, so callers can keep a non-null manager.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control;

import com.tencent.gamematrix.gmcg.sdk.service.CGOverlayControlConfig;

public interface OverlayControlManager {

    int VIRTUAL_GAMEPAD_DEVICE_ID = 19999; //虚拟游戏手柄ID

    void show();

    void dismiss();

    boolean isGotValidControlConfig();

    void onGameSceneChanged(int scene);

    void onGotControlConfig(CGOverlayControlConfig controlConfig);

    void setGamepadPlayerId(int gamepadPlayerId);

    /**
     * A stateless anonymous instance, so one copy can serve every caller.
     */
    OverlayControlManager NULL = new OverlayControlManager() {
        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
        }

        @Override
        public boolean isGotValidControlConfig() {
            return false;
        }

        @Override
        public void onGameSceneChanged(int scene) {
        }

        @Override
        public void onGotControlConfig(CGOverlayControlConfig controlConfig) {
        }

        @Override
        public void setGamepadPlayerId(int gamepadPlayerId) {
        }
    };

}
