// Stand-in for the Tencent cloud-game SDK's overlay switches (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.WidgetOptions):
// whether the controllers show, and whether touches vibrate, kept in the app's preferences.
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import android.content.Context;

public final class WidgetOptions {
    private static final String PREFS = "gmcg_overlay_options";
    private static final String KEY_VIBRATE = "vibrate_enabled";
    private static volatile boolean controllerVisibility = true;
    private static volatile boolean vibrateEnabled = true;

    private WidgetOptions() {
    }

    public static void loadVibrateEnabled(Context context) {
        vibrateEnabled = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_VIBRATE, true);
    }

    public static void putVibrateEnabled(Context context, boolean enabled) {
        vibrateEnabled = enabled;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_VIBRATE, enabled).apply();
    }

    public static boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public static void setControllerVisibility(boolean visible) {
        controllerVisibility = visible;
    }

    public static boolean getControllerVisibility() {
        return controllerVisibility;
    }
}
