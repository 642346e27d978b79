/*
 * Opens one of two MenuPopUtils help displays on click, passing both the View captured at
 * construction and the View that was clicked.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final int selector;
    public final View view;

    public ViewClickListener(View view, int i) {
        this.selector = i;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The parameter view shadows the field, so this.view is the captured one. 0 shows
        // interaction mode help, and any other value shows virtual key help.
        switch (this.selector) {
            case 0:
                MenuPopUtils.showInteractionModeHelp(this.view, view);
                return;
            default:
                MenuPopUtils.showVirtualKeyHelp(this.view, view);
                return;
        }
    }
}
