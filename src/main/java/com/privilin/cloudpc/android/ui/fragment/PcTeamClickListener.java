/*
 * Sends clicks on the PC team screen's three entries to PcTeamFragment's static handlers: index 0
 * reaches the group playlist handler, 1 the room list handler, and any other index the world chat
 * handler.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class PcTeamClickListener implements View.OnClickListener {
    // Selects which click handler this listener dispatches to
    public final int index;
    public final PcTeamFragment fragment;

    public PcTeamClickListener(PcTeamFragment pcTeamFragment, int index) {
        this.index = index;
        this.fragment = pcTeamFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PcTeamFragment.onGroupPlaylistClick(this.fragment, view);
                return;
            case 1:
                PcTeamFragment.onRoomListClick(this.fragment, view);
                return;
            // Because this is the default, an out-of-range index also reaches world chat instead
            // of failing.
            default:
                PcTeamFragment.onChatWorldClick(this.fragment, view);
                return;
        }
    }
}
