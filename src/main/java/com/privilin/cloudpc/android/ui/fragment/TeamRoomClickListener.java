package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

/**
 * Click dispatch for the team room fragment. Type is fixed at construction, so one instance always
 * calls the same handler.
 */
public final class TeamRoomClickListener implements View.OnClickListener {
    public final int type;
    public final TeamRoomFragment fragment;

    public TeamRoomClickListener(TeamRoomFragment teamRoomFragment, int i) {
        this.type = i;
        this.fragment = teamRoomFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        TeamRoomFragment teamRoomFragment = this.fragment;
        switch (i) {
            case 0:
                teamRoomFragment.handleCancelButtonClick();
                return;
            case 1:
                teamRoomFragment.handleConfirmButtonClick();
                return;
            case 2:
                teamRoomFragment.copyRoomId();
                return;
            // Any type outside 0 to 2 opens the room info, so there is no no-op case.
            default:
                teamRoomFragment.handleRoomInfoClick();
                return;
        }
    }
}
