/*
 * Sends a RoomListFragment click to create a room or to clear the search, chosen by the type fixed
 * at construction.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class RoomListClickListener implements View.OnClickListener {
    public final int type;
    public final RoomListFragment fragment;

    public RoomListClickListener(RoomListFragment roomListFragment, int type) {
        this.type = type;
        this.fragment = roomListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RoomListFragment roomListFragment = this.fragment;
        // Type 0 creates a room; every other value, such as 1, clears the search.
        switch (this.type) {
            case 0:
                roomListFragment.onCreateRoomClick(view);
                return;
            default:
                roomListFragment.onClearSearchClick(view);
                return;
        }
    }
}
