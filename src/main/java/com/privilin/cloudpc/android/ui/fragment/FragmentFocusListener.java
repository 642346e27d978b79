/*
 * Passes focus changes on an input view to one of two fragments: index 0 casts the stored fragment
 * to PhoneInputFragment and calls its instance handler, any other index calls
 * WorldChannelFragment's static handler. Both receive the view and the new focus state unchanged.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentFocusListener implements View.OnFocusChangeListener {
    // Selects which fragment's handler this listener dispatches to
    public final int index;
    public final Fragment fragment;

    public FragmentFocusListener(Fragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.index) {
            case 0:
                ((PhoneInputFragment) this.fragment).handlePhoneFocusChange(view, hasFocus);
                return;
            // A fragment of the wrong type for its index fails with ClassCastException only when
            // focus actually changes.
            default:
                WorldChannelFragment.onInputFocusChanged((WorldChannelFragment) this.fragment, view, hasFocus);
                return;
        }
    }
}
