/*
 * Click handler that opens the adapter's choose dialog. Code 0 and every other code take the same
 * path, so the stored action does not change the result.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.view.View;

public final class PickerClickListener implements View.OnClickListener {
    public final int action;
    public final FeedbackImageAdapter2 adapter;

    public PickerClickListener(FeedbackImageAdapter2 adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        FeedbackImageAdapter2 adapter = this.adapter;
        switch (this.action) {
            case 0:
                adapter.showChooseDialog();
                return;
            default:
                adapter.showChooseDialog();
                return;
        }
    }
}
