/*
 * Shows a feedback result dialog whose icon and message come entirely from the layout. The builder
 * supplies the Context, the cancelable flag and a confirm listener. A confirm click dismisses when
 * dismissOnConfirm is set, which the builder always does, and then runs the listener. A view with
 * the btn_close id dismisses the dialog when it reaches onClick.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

public class FeedbackResultDialog extends BaseDialog implements View.OnClickListener {
    public final boolean cancelable;
    public Button confirmButton;
    public boolean dismissOnConfirm;
    public DismissListener confirmListener;

    private FeedbackResultDialog(FeedbackResultDialogBuilder builder) {
        super(builder.context, R.style.CommonDialog);
        // The builder field defaults to false, so unless it is set the back key does not close the
        // dialog.
        this.cancelable = builder.cancelable;
        this.dismissOnConfirm = builder.dismissOnConfirm;
        this.confirmListener = builder.confirmListener;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // The dialog is dismissed before confirmListener runs, in the same order as the other
            // confirm dialogs.
            if (this.dismissOnConfirm) {
                this.dismiss();
            }

            if (this.confirmListener != null) {
                this.confirmListener.onDismiss();
            }
        } else if (v.getId() == R.id.btn_close) {
            this.dismiss();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_feedback_result);
        this.getWindow().setDimAmount(0.8F);
        ImageView imageView = (ImageView) this.findViewById(R.id.iv_icon);
        this.confirmButton = (Button) this.findViewById(R.id.btn_confirm);
        TextView messageText = (TextView) this.findViewById(R.id.tv_msg);
        // Only the confirm button is registered with this listener here.
        this.confirmButton.setOnClickListener(this);
        this.setCancelable(this.cancelable);
        this.confirmButton.requestFocus();
    }

    @Override
    public final void show() {
        super.show();

    }

    // Delegates to the builder constructor; the second argument is not used.
    public FeedbackResultDialog(FeedbackResultDialogBuilder builder, Object access) {
        this(builder);
    }

    private FeedbackResultDialog(FeedbackResultDialogBuilder builder, int themeResId) {
        super(builder.context, themeResId);
        this.cancelable = true;
    }

    public static final class FeedbackResultDialogBuilder {
        public final Context context;
        public boolean cancelable;
        /**
         * Final and true, so every built dialog closes on confirm.
         */
        public final boolean dismissOnConfirm = true;
        public DismissListener confirmListener;
        public FeedbackResultDialogBuilder(Context context) {
            this.context = context;
        }

    }
}
