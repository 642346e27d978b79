/*
 * Shows a dialog with an optional title, a styled message and one optional confirm button, all
 * configured through Builder. onCreate binds the views. It hides the title or button when its text
 * is empty and applies extra line spacing when one is given. A confirm click dismisses the dialog
 * and then calls confirmListener. A touch outside does not close it.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;
import com.blankj.utilcode.util.StringUtils;

public class EquityDialog extends BaseDialog implements View.OnClickListener {
    public final String title;
    /**
     * Kept as a CharSequence so that spans, such as colours or bold text, reach the TextView
     * unchanged.
     */
    public final CharSequence message;
    public final String buttonText;
    /**
     * Extra line spacing in pixels; 0 or a negative value keeps the layout spacing. A value of 6
     * adds 6 px per line, with the multiplier kept at 1.0.
     */
    public final float lineSpacing;
    public final DismissListener confirmListener;
    public TextView titleText;
    public TextView messageText;
    public Button confirmButton;

    private EquityDialog(Builder builder) {
        super(builder.context, R.style.CommonDialog);
        this.title = builder.title;
        this.message = builder.message;
        this.buttonText = builder.buttonText;
        this.lineSpacing = builder.lineSpacing;
        this.confirmListener = builder.confirmListener;
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // The dialog closes before the listener runs, so any follow-up work happens after it
            // has closed.
            this.dismiss();
            DismissListener confirmListener = this.confirmListener;
            if (confirmListener != null) {
                confirmListener.onDismiss();
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_equity);
        this.getWindow().setDimAmount(0.8F);
        this.setCanceledOnTouchOutside(false);
        this.titleText = (TextView) this.findViewById(R.id.tv_title);
        this.messageText = (TextView) this.findViewById(R.id.tv_msg);
        this.confirmButton = (Button) this.findViewById(R.id.btn_confirm);
        String title = this.title;
        if (StringUtils.isEmpty(title)) {
            this.titleText.setVisibility(View.GONE);
        } else {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(title);
        }

        CharSequence message = this.message;
        // A null message leaves the layout's default text in place.
        if (message != null) {
            this.messageText.setText(message);
            float lineSpacing = this.lineSpacing;
            if (lineSpacing > 0.0F) {
                this.messageText.setLineSpacing(lineSpacing, 1.0F);
            }
        }

        String buttonText = this.buttonText;
        // The click listener and focus are set only when the button is shown, so with no label
        // there is no way to confirm.
        if (StringUtils.isEmpty(buttonText)) {
            this.confirmButton.setVisibility(View.GONE);
        } else {
            this.confirmButton.setVisibility(View.VISIBLE);
            this.confirmButton.setText(buttonText);
            this.confirmButton.setOnClickListener(this);
            this.confirmButton.requestFocus();
        }


    }


    // Delegates to the builder constructor; the second argument is not used.
    public EquityDialog(Builder builder, Object access) {
        this(builder);
    }

    public static final class Builder {
        public final Context context;
        public String title;
        public CharSequence message;
        public String buttonText;
        /**
         * A value of 0 means no extra spacing is applied.
         */
        public float lineSpacing = 0F;
        public DismissListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public EquityDialog build() {
            return new EquityDialog(this, null);
        }
    }
}
