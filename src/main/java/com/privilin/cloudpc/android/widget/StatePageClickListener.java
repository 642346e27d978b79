/*
 * Handles a retry click on a StatePageManager error page, choosing between two static retry
 * handlers by a selector fixed at construction.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;

public final class StatePageClickListener implements View.OnClickListener {
    public final int selector;
    public final StatePageManager pageManager;

    public StatePageClickListener(StatePageManager statePageManager, int selector) {
        this.selector = selector;
        this.pageManager = statePageManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 runs onNewErrorRetryClick and any other value runs onErrorRetryClick. Both
        // receive the manager and the clicked view.
        switch (this.selector) {
            case 0:
                StatePageManager.onNewErrorRetryClick(this.pageManager, view);
                return;
            default:
                StatePageManager.onErrorRetryClick(this.pageManager, view);
                return;
        }
    }
}
