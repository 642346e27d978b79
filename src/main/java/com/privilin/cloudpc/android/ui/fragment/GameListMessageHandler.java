/*
 * Serves as a Handler callback for two game-list fragments: index 0 passes each message to
 * BossFightGameListFragment's popup-dismiss handler and any other index to TeamGameListFragment's.
 * The returned boolean, which Handler reads as whether the message was handled, comes straight
 * from that handler.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.privilin.cloudpc.android.base.BaseFragment;

public final class GameListMessageHandler implements Handler.Callback {
    // Selects which fragment's handler this callback dispatches to
    public final int index;
    public final BaseFragment fragment;

    public GameListMessageHandler(BaseFragment baseFragment, int index) {
        this.index = index;
        this.fragment = baseFragment;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        BaseFragment baseFragment = this.fragment;
        switch (this.index) {
            case 0:
                return BossFightGameListFragment.dismissPopupOnMessage((BossFightGameListFragment) baseFragment, message);
            default:
                return TeamGameListFragment.handleDismissPopMessage((TeamGameListFragment) baseFragment, message);
        }
    }
}
