/*
 * Sends a click on a ComputerFragment view to one of three static handlers on that fragment,
 * chosen by the type fixed at construction.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class ComputerClickListener implements View.OnClickListener {
    public final int type;
    public final ComputerFragment fragment;

    public ComputerClickListener(ComputerFragment computerFragment, int type) {
        this.type = type;
        this.fragment = computerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ComputerFragment computerFragment = this.fragment;
        // Type 0 opens the coin rules and 1 the member coin handler; any other value, for example
        // 2 or 9, plays the operation guide.
        switch (this.type) {
            case 0:
                ComputerFragment.onCoinRuleClick(computerFragment, view);
                return;
            case 1:
                ComputerFragment.onMemberCoinClick(computerFragment, view);
                return;
            default:
                ComputerFragment.playOperationGuide(computerFragment, view);
                return;
        }
    }
}
