// Stand-in for the hmcp cloud-game SDK's virtual device manager (com.privilin.hmcp.virtual.HmVirtualDeviceManager).
// Only the root view size the input keyboard dialog reads; the SDK's virtual-key layout stays absent, so nothing
// sets it and the dialog keeps its default size.
package com.privilin.hmcp.virtual;

import android.graphics.Point;

public final class HmVirtualDeviceManager {
    /** Size of the video root view, in pixels; null until set. */
    public static Point rawRootPoint;

    private HmVirtualDeviceManager() {
    }
}
