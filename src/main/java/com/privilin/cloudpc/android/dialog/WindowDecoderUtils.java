/*
 * Static one-line helpers that set a window's display-cutout mode or an ImageDecoder's allocator
 * or memory-size policy. Each helper writes directly to the object passed in.
 */
package com.privilin.cloudpc.android.dialog;

import android.graphics.ImageDecoder;
import android.view.WindowManager;

public final class WindowDecoderUtils {

    /**
     * SHORT_EDGES lets the window extend into a cutout on the short screen edges, while ALWAYS
     * below allows it on every edge.
     */
    public static void setCutoutShortEdges(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void setCutoutAlways(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }

    public static void checkImageSource(Object source) {
        ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
    }

    /**
     * The hardware allocator gives GPU-backed immutable bitmaps, while the software allocator
     * below keeps pixels in ordinary memory.
     */
    public static void setHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void setSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setMemoryPolicyDefault(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }

}
