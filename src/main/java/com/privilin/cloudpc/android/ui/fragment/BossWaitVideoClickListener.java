/*
 * Routes clicks on the boss wait-video screen to one of two fragment handlers, chosen by the index
 * fixed at construction, so a single class serves two buttons.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class BossWaitVideoClickListener implements View.OnClickListener {
    // Selects which click handler this listener dispatches to
    public final int index;
    public final BossWaitVideoFragment fragment;

    public BossWaitVideoClickListener(BossWaitVideoFragment bossWaitVideoFragment, int index) {
        this.index = index;
        this.fragment = bossWaitVideoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.fragment.onExitButtonClick(view);
                return;
            // Any index other than 0 falls here, so index 1 and any unexpected value both reach
            // the guide handler.
            default:
                this.fragment.onGuideButtonClick(view);
                return;
        }
    }
}
