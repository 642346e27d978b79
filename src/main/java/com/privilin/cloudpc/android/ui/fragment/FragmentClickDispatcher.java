/*
 * One click listener class shared by seven fragments: the index picks which fragment type the
 * stored Fragment is cast to and which of its handlers runs. The caller must pair each index with
 * the matching fragment type, since a mismatch throws ClassCastException at click time rather than
 * at construction.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickDispatcher implements View.OnClickListener {
    // Selects which fragment's handler this listener dispatches to
    public final int index;
    public final Fragment fragment;

    public FragmentClickDispatcher(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            // Index 0 pairs with CodeExchangeFragment, 1 GameMobileFragment, 2
            // GamepadVibrationTestFragment, 3 HomeFragment, 4 MemberCollectCardFragment, 5
            // SmsCodeFragment; any other value expects a WebPayFragment.
            case 0:
                ((CodeExchangeFragment) this.fragment).onExchangeClick(view);
                return;
            case 1:
                ((GameMobileFragment) this.fragment).openSearch(view);
                return;
            // Unlike the other cases, the vibration test is called without the clicked view.
            case 2:
                ((GamepadVibrationTestFragment) this.fragment).startVibration();
                return;
            case 3:
                ((HomeFragment) this.fragment).onSearchClicked(view);
                return;
            case 4:
                ((MemberCollectCardFragment) this.fragment).onSelectGamesClick(view);
                return;
            case 5:
                ((SmsCodeFragment) this.fragment).handleCodeClick(view);
                return;
            default:
                ((WebPayFragment) this.fragment).reloadWebPage(view);
                return;
        }
    }
}
