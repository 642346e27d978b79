/*
 * Receives a drawable from the image loader and gives it to one of the five images of a
 * ControlDpad, chosen by the index fixed at construction.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import android.graphics.drawable.Drawable;

import com.tencent.gamematrix.gmcg.base.download.image.CGImageLoader;

public final class ControlDpadLoadListener implements CGImageLoader.LoadListener {

    public final int index;
    public final ControlDpad dpad;

    public ControlDpadLoadListener(ControlDpad dpad, int index) {
        this.index = index;
        this.dpad = dpad;
    }

    @Override
    public final void onLoad(Drawable bitmap) {
        // Indices 0 to 4 map to the normal, up, down, left and right images in that order; any
        // other value, such as 7, sets the right image.
        switch (index) {
            case 0:
                ControlDpad.setNormalDrawable(dpad, bitmap);
                break;
            case 1:
                ControlDpad.setUpDrawable(dpad, bitmap);
                break;
            case 2:
                ControlDpad.setDownDrawable(dpad, bitmap);
                break;
            case 3:
                ControlDpad.setLeftDrawable(dpad, bitmap);
                break;
            case 4:
            default:
                ControlDpad.setRightDrawable(dpad, bitmap);
                break;
        }
    }
}
