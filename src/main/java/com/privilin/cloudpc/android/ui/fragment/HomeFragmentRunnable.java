/*
 * Asks the held view for a new layout pass when run, by calling requestLayout. The action code
 * picks a branch, but every branch, for 0, 1 or any other value, makes that same single call.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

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
                this.view.requestLayout();
                return;
            case 1:
                this.view.requestLayout();
                return;
            default:
                this.view.requestLayout();
                return;
        }
    }
}
