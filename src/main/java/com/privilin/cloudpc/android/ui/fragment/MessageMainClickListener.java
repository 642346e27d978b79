/*
 * Dispatches clicks on the cards and add-friend control of a MessageMainFragment to five static
 * handlers on it, chosen by the type fixed at construction.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class MessageMainClickListener implements View.OnClickListener {
    public final int type;
    public final MessageMainFragment fragment;

    public MessageMainClickListener(MessageMainFragment messageMainFragment, int type) {
        this.type = type;
        this.fragment = messageMainFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MessageMainFragment messageMainFragment = this.fragment;
        // 0 likes card, 1 followers card, 2 comments card, 3 add-friend card; any other value, for
        // example 4 or 7, runs the add-friend click, so the two add-friend paths stay distinct
        // only for types 3 and 4.
        switch (this.type) {
            case 0:
                MessageMainFragment.onLikesCardClick(messageMainFragment, view);
                return;
            case 1:
                MessageMainFragment.onFollowersCardClick(messageMainFragment, view);
                return;
            case 2:
                MessageMainFragment.onCommentsCardClick(messageMainFragment, view);
                return;
            case 3:
                MessageMainFragment.onAddFriendCardClick(messageMainFragment, view);
                return;
            default:
                MessageMainFragment.onAddFriendClick(messageMainFragment, view);
                return;
        }
    }
}
