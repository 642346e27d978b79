/*
 * Sends clicks in a WorldChannelFragment to its report or phrases handlers, chosen by the type
 * fixed at construction.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class WorldChannelClickListener implements View.OnClickListener {
    public final int type;
    public final WorldChannelFragment fragment;

    public WorldChannelClickListener(WorldChannelFragment worldChannelFragment, int type) {
        this.type = type;
        this.fragment = worldChannelFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WorldChannelFragment worldChannelFragment = this.fragment;
        // 0 reports, 1 toggles the phrases; any other value, for example 2 or 5, handles a click
        // on the phrases area.
        switch (this.type) {
            case 0:
                WorldChannelFragment.onReportClick(worldChannelFragment, view);
                return;
            case 1:
                WorldChannelFragment.onPhrasesToggleClick(worldChannelFragment, view);
                return;
            default:
                WorldChannelFragment.onPhrasesAreaClick(worldChannelFragment, view);
                return;
        }
    }
}
