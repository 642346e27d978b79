/*
 * Runs one of five MainFragment tasks as a Runnable: indexes 0 to 3 hide the bottom gift view
 * through BottomGiftHandler after a close, an empty result, a dismissal or an error, and any other
 * index runs MainFragment's general dialog task. Each hide is a separate static helper, so the
 * cause is fixed when the runnable is built.
 */
package com.privilin.cloudpc.android.ui.fragment;

public final class MainBottomGiftRunnable implements Runnable {
    // Selects which task this runnable runs
    public final int index;
    public final MainFragment fragment;

    public MainBottomGiftRunnable(MainFragment mainFragment, int index) {
        this.index = index;
        this.fragment = mainFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                BottomGiftHandler.hideGiftViewAfterClose(this.fragment);
                return;
            case 1:
                BottomGiftHandler.hideGiftViewOnEmpty(this.fragment);
                return;
            case 2:
                BottomGiftHandler.hideGiftViewOnDismiss(this.fragment);
                return;
            case 3:
                BottomGiftHandler.hideGiftViewOnError(this.fragment);
                return;
            default:
                MainFragment.runGeneralDialogTask(this.fragment);
                return;
        }
    }
}
