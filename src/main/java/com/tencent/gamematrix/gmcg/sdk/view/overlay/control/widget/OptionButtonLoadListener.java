/*
 * Receives a drawable from the image loader and gives it to one of the four state images of an
 * OptionButton, chosen by the index fixed at construction.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import android.graphics.drawable.Drawable;

import com.tencent.gamematrix.gmcg.base.download.image.CGImageLoader;

public final class OptionButtonLoadListener implements CGImageLoader.LoadListener {

    public final int index;
    public final OptionButton optionButton;

    public OptionButtonLoadListener(OptionButton optionButton, int index) {
        this.index = index;
        this.optionButton = optionButton;
    }

    @Override
    public final void onLoad(Drawable bitmap) {
        // Indices 0 to 3 select the normal, pressed, normal-disabled and pressed-disabled images;
        // any other value, such as 9, sets the pressed-disabled image.
        switch (index) {
            case 0:
                OptionButton.setNormalDrawable(optionButton, bitmap);
                break;
            case 1:
                OptionButton.setPressedDrawable(optionButton, bitmap);
                break;
            case 2:
                OptionButton.setNormalDisableDrawable(optionButton, bitmap);
                break;
            case 3:
            default:
                OptionButton.setPressedDisableDrawable(optionButton, bitmap);
                break;
        }
    }
}
