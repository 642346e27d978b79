package com.privilin.cloudpc.android.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Posted tasks for six fragment types. The fragment must match the index, or the cast in run
 * throws ClassCastException.
 */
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
            case 0:
                BossFightGameListFragment.updateTitleHeight((BossFightGameListFragment) this.fragment);
                return;
            case 1:
                EvaluateDetailFragment.showInputKeyboard((EvaluateDetailFragment) this.fragment);
                return;
            case 2:
                GamepadTriggerTestFragment.updateProgressBarWidth((GamepadTriggerTestFragment) this.fragment);
                return;
            case 3:
                HomeLatestFragment$initView$2.collapseBanner((HomeLatestFragment) this.fragment);
                return;
            case 4:
                SelectedGameListFragment.dismissLoadingDialog((SelectedGameListFragment) this.fragment);
                return;
            // Any index from 5 up, or a negative one, runs the TeamGameListFragment task.
            default:
                TeamGameListFragment.measureTitleHeight((TeamGameListFragment) this.fragment);
                return;
        }
    }
}
