/*
 * Sends clicks in MainFragment to four static handlers, chosen by the type fixed at construction.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {
    public final int type;
    public final MainFragment fragment;

    public MainClickListener(MainFragment mainFragment, int type) {
        this.type = type;
        this.fragment = mainFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainFragment mainFragment = this.fragment;
        // Only type 0 goes to BottomGiftHandler to close the gift; 1 and 2 reach the two
        // navigation-view handlers, and any other value, such as 3, the navigation button.
        switch (this.type) {
            case 0:
                BottomGiftHandler.onGiftCloseClick(mainFragment, view);
                return;
            case 1:
                MainFragment.onNavigationViewClick(mainFragment, view);
                return;
            case 2:
                MainFragment.onNavigationViewClickWithFragment(mainFragment, view);
                return;
            default:
                MainFragment.onNavigationButtonClick(mainFragment, view);
                return;
        }
    }
}
