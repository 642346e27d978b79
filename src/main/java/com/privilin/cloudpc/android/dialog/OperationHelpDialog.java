/*
 * Shows a one-button message dialog built through its Builder. The constructor copies the
 * builder's values, and initValue applies them in onCreate. An empty title or message hides its
 * view, a rich message replaces the plain one, and empty button text hides the button. The
 * builder's cancelable flag and button background are final constants, so every built dialog can
 * be cancelled with the back key and gets the same button drawable.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;
import com.blankj.utilcode.util.StringUtils;

public class OperationHelpDialog extends BaseDialog implements View.OnClickListener {
    public String titleText;
    public String messageText;
    public Spanned richMessage;
    public String buttonText;
    public final int buttonBackground;
    public final boolean cancelable;
    public TextView messageView;
    public TextView titleView;
    public Button confirmButton;

    /**
     * Constructor.
     *
     * @param builder -
     */
    private OperationHelpDialog(OperationHelpDialog.Builder builder) {
        super(builder.context, R.style.CommonDialog);
        this.titleText = builder.title;
        this.messageText = builder.message;
        this.richMessage = builder.richMessage;
        this.buttonText = builder.buttonText;
        this.buttonBackground = builder.buttonBackground;
        this.cancelable = builder.cancelable;
    }

    /**
     * Constructor with a custom theme; no background override, cancelable.
     *
     * @param builder    -
     * @param themeResId -
     */
    private OperationHelpDialog(OperationHelpDialog.Builder builder, int themeResId) {
        super(builder.context, themeResId);
        this.buttonBackground = -1;
        this.cancelable = true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_operation_help);
        getWindow().setDimAmount(0.8f);
        // Must run after setContentView, because initValue looks up views in that layout.
        initValue();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Init views and listeners.
     */


    private void initValue() {
        confirmButton = findViewById(R.id.btn_confirm);
        messageView = findViewById(R.id.tv_msg);
        titleView = findViewById(R.id.tv_title);
        confirmButton.setOnClickListener(this);
        //title
        String titleString = titleText;
        if (StringUtils.isEmpty(titleString)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleString);
        }
        //message
        String messageString = messageText;
        if (StringUtils.isEmpty(messageString)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(messageString);
        }
        //rich message
        Spanned richMessageText = richMessage;
        // Checked after the plain message so that it wins: with message "A" and a rich message
        // both set, the rich text is shown.
        if (richMessageText != null) {
            messageView.setText(richMessageText);
            messageView.setVisibility(View.VISIBLE);
        }
        //confirm button text
        String btnString = buttonText;
        // Without a button, the only way to close the dialog is to cancel it, which works because
        // cancelable is true on the builder path.
        if (StringUtils.isEmpty(btnString)) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setText(btnString);
            confirmButton.setVisibility(View.VISIBLE);
        }
        //confirm button background
        int bgRes = this.buttonBackground;
        // -1 means keep the layout's own background. The builder always passes a drawable id, so
        // only the themed constructor yields -1.
        if (bgRes != -1) {
            confirmButton.setBackgroundResource(bgRes);
        }
        this.setCancelable(cancelable);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            dismiss();
        }
    }

    /**
     * Builder.
     */
    public final static class Builder {

        /**
         * Constant members.
         */
        public final Context context;

        public String message;
        public String title;
        public Spanned richMessage;
        public String buttonText;
        /**
         * Final, so callers cannot change these two values; every dialog from build() is
         * cancelable and uses this drawable.
         */
        public final boolean cancelable = true;
        public final int buttonBackground = R.drawable.bg_7177ab_radius_20_empty;

        /**
         * Constructor.
         *
         * @param context -
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Create dialog instance.
         *
         * @return dialog instance
         */
        public OperationHelpDialog build() {
            return new OperationHelpDialog(this);
        }
    }
}
