/*
 * Forwards a text field's editor actions to RoomListFragment when index is 0 and to
 * WorldChannelFragment otherwise. The handler's boolean result is returned unchanged, so the
 * fragment decides whether the action counts as consumed.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import com.privilin.cloudpc.android.base.BaseFragment;

public final class FragmentEditorActionListener implements TextView.OnEditorActionListener {
    // Selects which fragment's handler this listener dispatches to
    public final int index;
    public final BaseFragment fragment;

    public FragmentEditorActionListener(BaseFragment baseFragment, int index) {
        this.index = index;
        this.fragment = baseFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.index) {
            case 0:
                return ((RoomListFragment) this.fragment).onSearchEditorAction(textView, actionId, keyEvent);
            default:
                // Any index other than 0 casts to WorldChannelFragment, so the stored BaseFragment
                // must be of that type.
                return WorldChannelFragment.onEditorAction((WorldChannelFragment) this.fragment, textView, actionId, keyEvent);
        }
    }
}
