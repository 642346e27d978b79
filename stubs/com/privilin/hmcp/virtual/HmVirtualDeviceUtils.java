// Stand-in for the hmcp cloud-game SDK's virtual device helpers (com.privilin.hmcp.virtual.HmVirtualDeviceUtils).
// Only the dp to pixel conversion that the virtual-key dialogs use.
package com.privilin.hmcp.virtual;

import android.content.Context;

public final class HmVirtualDeviceUtils {
    private HmVirtualDeviceUtils() {
    }

    /** Converts dp to pixels with the context's display density, rounded to the nearest pixel. */
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
