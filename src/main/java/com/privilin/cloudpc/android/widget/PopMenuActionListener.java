/*
 * Dismisses a MenuPopUtils popup on click, choosing between two static dismissal paths by a
 * selector fixed at construction.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;

public final class PopMenuActionListener implements View.OnClickListener {
    public final int selector;
    public final MenuPopUtils menuUtils;

    public PopMenuActionListener(MenuPopUtils menuPopUtils, int i) {
        this.selector = i;
        this.menuUtils = menuPopUtils;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 picks dismissPopFromTouch. Any other value, for example 1 or -3, goes to
        // dismissPopFromButton.
        switch (this.selector) {
            case 0:
                MenuPopUtils.dismissPopFromTouch(this.menuUtils, view);
                return;
            default:
                MenuPopUtils.dismissPopFromButton(this.menuUtils, view);
                return;
        }
    }
}
