/*
 * Forwards a tap to one of PCFragment's static handlers, passing the fragment and the clicked
 * view. The action code fixed at construction picks the handler: 0 onSearchClick, 1 onPcGameClick,
 * 2 onTeamClick, 3 onMobileGameClick.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class PCFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final PCFragment fragment;

    public PCFragmentClickListener(PCFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PCFragment.onSearchClick(this.fragment, view);
                return;
            case 1:
                PCFragment.onPcGameClick(this.fragment, view);
                return;
            case 2:
                PCFragment.onTeamClick(this.fragment, view);
                return;
            case 3:
                PCFragment.onMobileGameClick(this.fragment, view);
                return;
            // Any code outside 0 to 3, not only 4, goes to onGameLibraryClick.
            default:
                PCFragment.onGameLibraryClick(this.fragment, view);
                return;
        }
    }
}
