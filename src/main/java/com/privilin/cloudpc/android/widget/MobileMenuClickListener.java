/*
 * Dismisses the popup held by a MenuMobilePopUtils instance when the attached view is clicked.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;

public final class MobileMenuClickListener implements View.OnClickListener {
    public final int selector;
    public final MenuMobilePopUtils menuUtils;

    public MobileMenuClickListener(MenuMobilePopUtils menuMobilePopUtils, int selector) {
        this.selector = selector;
        this.menuUtils = menuMobilePopUtils;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 and every other value both call dismissPop, so the click acts the same
        // whatever selector was passed.
        switch (this.selector) {
            case 0:
                this.menuUtils.dismissPop();
                return;
            default:
                this.menuUtils.dismissPop();
                return;
        }
    }
}
