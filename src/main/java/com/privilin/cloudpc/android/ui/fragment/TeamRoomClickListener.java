/*
 * Dispatches clicks in a TeamRoomFragment to four instance handlers on it, chosen by the type
 * fixed at construction.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class TeamRoomClickListener implements View.OnClickListener {
    public final int type;
    public final TeamRoomFragment fragment;

    public TeamRoomClickListener(TeamRoomFragment teamRoomFragment, int type) {
        this.type = type;
        this.fragment = teamRoomFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TeamRoomFragment teamRoomFragment = this.fragment;
        // None of the handlers receives the clicked view, so the same listener type fits any view;
        // any type above 2 handles room info.
        switch (this.type) {
            case 0:
                teamRoomFragment.handleCancelButtonClick();
                return;
            case 1:
                teamRoomFragment.handleConfirmButtonClick();
                return;
            case 2:
                teamRoomFragment.copyRoomId();
                return;
            default:
                teamRoomFragment.handleRoomInfoClick();
                return;
        }
    }
}
