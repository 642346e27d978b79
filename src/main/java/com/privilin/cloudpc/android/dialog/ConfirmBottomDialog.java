/*
 * Builds a Material bottom sheet entirely in its constructor, with a title, a message, and confirm
 * and cancel actions. Either action only dismisses the sheet. The back key and a touch outside
 * also close it.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privilin.cloudpc.mobile.R;

import java.util.Objects;

public class ConfirmBottomDialog extends BottomSheetDialog implements View.OnClickListener{
    /**
     * Kept as fields after the listener is attached in the constructor; onClick tells the two
     * apart by view id.
     */
    public final TextView confirmView;
    public final TextView cancelView;
    public interface ConfirmBottomDialogCallback{
        void onConfirmButtonClicked();
        void onCancelButtonClicked();
    }

    public ConfirmBottomDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_bottom_confirm);
        // design_bottom_sheet is the Material sheet container. Clearing its background lets the
        // layout's own shape show. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(this.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        TextView title = this.findViewById(R.id.tv_title);
        TextView msg = this.findViewById(R.id.tv_msg);
        confirmView = this.findViewById(R.id.tv_confirm);
        cancelView = this.findViewById(R.id.tv_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if(view.getId() == R.id.tv_confirm){
            this.dismiss();
        }else if(view.getId() == R.id.tv_cancel) {
            this.dismiss();
        }
    }
}
