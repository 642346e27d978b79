// Stand-in for the Tencent cloud-game SDK's overlay control config (com.tencent.gamematrix.gmcg.sdk.service.CGOverlayControlConfig):
// the game config's JSON of on-screen controls (sizes and places as fractions of the panel), read with Gson.
package com.tencent.gamematrix.gmcg.sdk.service;

import java.util.List;

public class CGOverlayControlConfig {
    public SceneConfig scene;
    public List<OverlayOption> options;
    public List<OverlayController> controllers;

    /** A config is usable when it holds at least one controller or option set. */
    public boolean isValid() {
        return (controllers != null && !controllers.isEmpty()) || (options != null && !options.isEmpty());
    }

    public static class SceneConfig {
        public List<Integer> ignoreSceneIds;
        public SceneMap initMap;
        public List<SceneMap> sceneMaps;
    }

    public static class SceneMap {
        public List<Integer> sceneIds;
        public List<Integer> controllerIds;
        public int optionId = -1;

        public boolean isValid() {
            return controllerIds != null && (sceneIds == null || !sceneIds.isEmpty());
        }
    }

    public static class OverlayController {
        public int id;
        public List<ControlKeyRule> config;

        public boolean isValid() {
            return config != null;
        }
    }

    public static class OverlayOption {
        public int id;
        public List<OptionKeyRule> config;

        public boolean isValid() {
            return config != null;
        }
    }

    public static class KeyRule {
        public String key_name;
        public String key_icon_normal;
        public String key_icon_press;
        public float location_x;
        public float location_y;
        public float key_width;
        public float key_height;
        public int vibrate_time;
        public int vibrate_amplitude;
    }

    public static class ControlKeyRule extends KeyRule {
        public int ui_type;
        public int map_type;
        public List<Integer> map_key_codes;
        public int mouse_key;
        public String dpad_normal;
        public List<String> dpad_press;
        public int joystick_sensitivity_x;
        public int joystick_sensitivity_y;
        public String joystick_background;
        public String joystick_center;
    }

    public static class OptionKeyRule extends KeyRule {
        public int option_type;
        public String key_name_disable;
        public String key_icon_disable_normal;
        public String key_icon_disable_press;
    }
}
