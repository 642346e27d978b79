/*
 * Click listener that hands the stored menu listener and the clicked view to one of four static
 * menu helpers, chosen by the kind given at construction.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;

public final class MenuClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final MenuClickListener listener;

    public MenuClickDispatcher(MenuClickListener menuClickListener, int i) {
        this.kind = i;
        this.listener = menuClickListener;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 pick the first three handlers. Any other value, negatives included,
        // falls through to MenuPopUtils.onFeedBackClick.
        switch (kind) {
            case 0:
                MenuGmcgPopUtils.feedBackOnClick(listener, view);
                return;
            case 1:
                MenuMobilePopUtils.forwardFeedbackClick(listener, view);
                return;
            case 2:
                MenuPopUtils.onPlayGuideClick(listener, view);
                return;
            default:
                MenuPopUtils.onFeedBackClick(listener, view);
                return;
        }

    }
}
