/*
 * Wraps one of six UI tasks from different fragments as a Runnable, with the index naming both the
 * expected fragment type and the task; the stored Fragment is cast only when run executes. Index 3
 * hands the fragment to a static HomeLatestMultiListener helper instead of calling a fragment
 * method.
 */
package com.privilin.cloudpc.android.ui.fragment;

import androidx.fragment.app.Fragment;

public final class FragmentTaskRunnable implements Runnable {
    // Selects which fragment's task this runnable runs
    public final int index;
    public final Fragment fragment;

    public FragmentTaskRunnable(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            // Index 0 pairs with BossFightGameListFragment, 1 EvaluateDetailFragment, 2
            // GamepadTriggerTestFragment, 3 HomeLatestFragment and 4 SelectedGameListFragment.
            case 0:
                ((BossFightGameListFragment) this.fragment).updateTitleHeight();
                return;
            case 1:
                ((EvaluateDetailFragment) this.fragment).showInputKeyboard();
                return;
            case 2:
                ((GamepadTriggerTestFragment) this.fragment).updateProgressBarWidth();
                return;
            case 3:
                HomeLatestMultiListener.collapseBanner((HomeLatestFragment) this.fragment);
                return;
            case 4:
                ((SelectedGameListFragment) this.fragment).dismissLoadingDialog();
                return;
            // Index 5 and any larger value expect a TeamGameListFragment.
            default:
                ((TeamGameListFragment) this.fragment).measureTitleHeight();
                return;
        }
    }
}
