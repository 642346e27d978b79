/*
 * Routes a click on a menu icon to one of eight static handlers in MenuGmcgPopUtils,
 * MenuMobilePopUtils or MenuPopUtils, chosen by an integer fixed at construction. Each handler
 * gets the stored ImageView, the stored MenuClickListener and the clicked View. One class can
 * therefore serve many icons that differ only in the selector passed when the listener is
 * attached.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;
import android.widget.ImageView;

public final class ImageMenuClickListener implements View.OnClickListener {
    public final int selector;
    public final ImageView imageView;
    public final MenuClickListener clickListener;

    public ImageMenuClickListener(ImageView imageView, MenuClickListener menuClickListener, int i) {
        this.selector = i;
        this.imageView = imageView;
        this.clickListener = menuClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Values 0 to 6 map to specific handlers. Any other value, such as 7 or -1, falls through
        // to onNetworkStateClick.
        switch (this.selector) {
            case 0:
                MenuGmcgPopUtils.toggleRecordAudioOnClick(this.imageView, this.clickListener, view);
                return;
            case 1:
                MenuGmcgPopUtils.toggleNetworkOnClick(this.imageView, this.clickListener, view);
                return;
            case 2:
                MenuMobilePopUtils.forwardNetworkStateClick(this.imageView, this.clickListener, view);
                return;
            case 3:
                MenuMobilePopUtils.forwardRecordAudioClick(this.imageView, this.clickListener, view);
                return;
            case 4:
                MenuPopUtils.onRecordAudioClick(this.imageView, this.clickListener, view);
                return;
            case 5:
                MenuPopUtils.onVibrateClick(this.imageView, this.clickListener, view);
                return;
            case 6:
                MenuPopUtils.toggleKeyboardClick(this.imageView, this.clickListener, view);
                return;
            default:
                MenuPopUtils.onNetworkStateClick(this.imageView, this.clickListener, view);
                return;
        }
    }
}
