package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

/**
 * Action 0 lays out the tab and 1 runs after a scale. Any other value runs after a resize.
 */
public final class HomeFragmentRunnable implements Runnable {
    public final int action;
    public final View view;

    public HomeFragmentRunnable(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                HomeFragment.requestLayoutOfTab(this.view);
                return;
            case 1:
                HomeFragment.requestLayoutAfterScale(this.view);
                return;
            default:
                HomeFragment.requestLayoutAfterResize(this.view);
                return;
        }
    }
}
