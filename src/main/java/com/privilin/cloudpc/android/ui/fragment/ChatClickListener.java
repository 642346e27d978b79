/*
 * Sends clicks on the chat screen's two tabs to ChatFragment: index 0 goes to the right-tab
 * handler and every other index to the left-tab handler, each called statically with the fragment
 * and the clicked view.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class ChatClickListener implements View.OnClickListener {
    // Selects which click handler this listener dispatches to
    public final int index;
    public final ChatFragment fragment;

    public ChatClickListener(ChatFragment chatFragment, int index) {
        this.index = index;
        this.fragment = chatFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ChatFragment.onRightTabClicked(this.fragment, view);
                return;
            default:
                ChatFragment.onLeftTabClicked(this.fragment, view);
                return;
        }
    }
}
