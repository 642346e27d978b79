/*
 * Click listener that dismisses the dialog it was created with, whichever view it is attached to.
 */
package com.privilin.cloudpc.android.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public DismissClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
