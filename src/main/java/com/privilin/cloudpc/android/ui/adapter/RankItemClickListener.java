/*
 * Click handler for a rank row. At click time it looks up the item at the stored position in the
 * adapter's current list and passes its keyword to the adapter's listener. It does nothing when no
 * listener is set.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.view.View;

public final class RankItemClickListener implements View.OnClickListener {
    public final RankAdapter adapter;
    public final int position;

    public RankItemClickListener(RankAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RankAdapter rankAdapter = this.adapter;
        RankAdapter.RankClickListener rankClickListener = rankAdapter.listener;
        if (rankClickListener != null) {
            rankClickListener.onClick(rankAdapter.items.get(this.position).getKeyword());
        }
    }
}
