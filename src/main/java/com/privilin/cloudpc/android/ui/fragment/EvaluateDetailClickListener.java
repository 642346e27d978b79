/*
 * Sends clicks in an EvaluateDetailFragment to one of five instance handlers on it, chosen by the
 * type fixed at construction.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

public final class EvaluateDetailClickListener implements View.OnClickListener {
    public final int type;
    public final EvaluateDetailFragment fragment;

    public EvaluateDetailClickListener(EvaluateDetailFragment evaluateDetailFragment, int type) {
        this.type = type;
        this.fragment = evaluateDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EvaluateDetailFragment evaluateDetailFragment = this.fragment;
        // 0 input, 1 submit, 2 good, 3 bad; every other value, such as 4 or 10, goes to cancel
        // edit, so an unexpected type becomes a cancel rather than an error.
        switch (this.type) {
            case 0:
                evaluateDetailFragment.onInputClick(view);
                return;
            case 1:
                evaluateDetailFragment.onSubmitClick(view);
                return;
            case 2:
                evaluateDetailFragment.onGoodClick(view);
                return;
            case 3:
                evaluateDetailFragment.onBadClick(view);
                return;
            default:
                evaluateDetailFragment.onCancelEditClick(view);
                return;
        }
    }
}
