/*
 * A click listener that sends a View click to one of three InputEditDialog static handlers, chosen
 * by an action code fixed when it is constructed. One class can therefore serve several controls
 * of the same dialog.
 */
package com.privilin.hmcp.widgets;

import android.view.View;

public final class InputEditDialogClickListener implements View.OnClickListener {
    public final InputEditDialog dialog;
    public final int actionType;

    public InputEditDialogClickListener(InputEditDialog dialog, int i) {
        this.actionType = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 sends the text on confirm and 1 handles an outside click. Any other value, not
        // just 2, hides the keyboard and dismisses.
        switch (actionType) {
            case 0:
                InputEditDialog.sendTextOnConfirm(dialog, view);
                break;
            case 1:
                InputEditDialog.dismissOnOutsideClick(dialog, view);
                break;
            default:
                InputEditDialog.hideKeyboardAndDismiss(dialog, view);
                break;
        }
    }
}
