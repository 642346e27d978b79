// Stand-in for the hmcp cloud-game SDK's display helper (com.privilin.hmcp.utils.DisplayUtil).
package com.privilin.hmcp.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.Surface;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** The rotation of the default display, a Surface.ROTATION_* value. */
    public static int getSystemDisplayRotation(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager == null ? null : displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        return display == null ? Surface.ROTATION_0 : display.getRotation();
    }
}
