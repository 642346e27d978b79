/*
 * Receives a drawable from the image loader and gives it to a ControlButton as its normal or
 * pressed image, chosen by the index fixed at construction.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import android.graphics.drawable.Drawable;

import com.tencent.gamematrix.gmcg.base.download.image.CGImageLoader;

public final class ControlButtonLoadListener implements CGImageLoader.LoadListener {

    public final int index;
    public final ControlButton button;

    public ControlButtonLoadListener(ControlButton button, int index) {
        this.index = index;
        this.button = button;
    }

    @Override
    public final void onLoad(Drawable bitmap) {
        // Index 0 sets the normal image; 1 and any other value, such as 5 or -1, set the pressed
        // image.
        switch (index) {
            case 0:
                ControlButton.setNormalDrawable(button, bitmap);
                break;
            case 1:
            default:
                ControlButton.setPressedDrawable(button, bitmap);
                break;
        }
    }
}
