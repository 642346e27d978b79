// Stand-in for the hmcp cloud-game SDK's dialog helper (com.privilin.hmcp.utils.DialogUtils).
package com.privilin.hmcp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** Whether a dialog may be shown on this context: it must lead to an activity that is neither finishing nor destroyed. */
    public static boolean isContextValid(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
