package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;

/**
 * Maps the type fixed at construction to one evaluation detail action: 0 input, 1 submit, 2 good,
 * 3 bad.
 */
public final class EvaluateDetailClickListener implements View.OnClickListener {
    public final int type;
    public final EvaluateDetailFragment fragment;

    public EvaluateDetailClickListener(EvaluateDetailFragment evaluateDetailFragment, int i) {
        this.type = i;
        this.fragment = evaluateDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        EvaluateDetailFragment evaluateDetailFragment = this.fragment;
        switch (i) {
            case 0:
                EvaluateDetailFragment.onInputClick(evaluateDetailFragment, view);
                return;
            case 1:
                EvaluateDetailFragment.onSubmitClick(evaluateDetailFragment, view);
                return;
            case 2:
                EvaluateDetailFragment.onGoodClick(evaluateDetailFragment, view);
                return;
            case 3:
                EvaluateDetailFragment.onBadClick(evaluateDetailFragment, view);
                return;
            // Every other type value cancels the edit. Adding an action therefore needs a new case
            // before this default, not just a new number.
            default:
                EvaluateDetailFragment.onCancelEditClick(evaluateDetailFragment, view);
                return;
        }
    }
}
