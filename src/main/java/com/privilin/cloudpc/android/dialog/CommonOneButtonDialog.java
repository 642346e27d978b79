/*
 * A one-button dialog with an optional title, a plain text message and a MaxHeightWebView held in
 * the layout. The constructor copies the builder fields, except cancelable, which is fixed at
 * false. onCreate hides an empty title and moves the message and web view down to fill its space.
 * When a message is present, onCreate shows it with scrolling and hides the web view. A confirm
 * click dismisses when dismissOnConfirm is set, which the builder always does, and then runs
 * confirmListener.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.android.widget.MaxHeightWebView;
import com.privilin.cloudpc.mobile.R;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;

public class CommonOneButtonDialog extends BaseDialog implements View.OnClickListener {
    public final boolean cancelable;
    public final boolean grayButton;
    public boolean dismissOnConfirm;
    public DismissListener confirmListener;
    public String title;
    public String message;
    public String buttonText;
    public Button confirmButton;
    public TextView messageText;
    public TextView titleText;
    public MaxHeightWebView webView;

    private CommonOneButtonDialog(Builder builder) {
        super(builder.context, R.style.CommonDialog);
        this.title = builder.title;
        this.message = builder.message;
        this.buttonText = builder.buttonText;
        // Fixed at false in the builder path, so only the confirm button can close the dialog.
        this.cancelable = false;
        this.dismissOnConfirm = builder.dismissOnConfirm;
        this.confirmListener = builder.confirmListener;
        this.grayButton = builder.grayButton;

    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            if (this.dismissOnConfirm) {
                this.dismiss();
            }

            DismissListener listener = this.confirmListener;
            if (listener != null) {
                listener.onDismiss();
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_common_one_button);
        this.getWindow().setDimAmount(0.8F);
        this.confirmButton = (Button) this.findViewById(R.id.btn_confirm);
        this.messageText = (TextView) this.findViewById(R.id.tv_msg);
        this.webView = (MaxHeightWebView) this.findViewById(R.id.web_view);
        this.titleText = (TextView) this.findViewById(R.id.tv_title);
        this.confirmButton.setOnClickListener(this);
        // Focus is taken before the views are filled in, so the button has it even when the title
        // and message are hidden.
        this.confirmButton.requestFocus();
        String title = this.title;
        if (StringUtils.isEmpty(title)) {
            this.titleText.setVisibility(View.GONE);
            // The casts require the message view and the web view to be direct children of a
            // LinearLayout in dialog_common_one_button.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.messageText.getLayoutParams();
            params.topMargin = SizeUtils.dp2px(32F);
            this.messageText.setLayoutParams(params);
            this.messageText.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white));
            LinearLayout.LayoutParams webParams = (LinearLayout.LayoutParams) this.webView.getLayoutParams();
            webParams.topMargin = SizeUtils.dp2px(32F);
            this.webView.setLayoutParams(webParams);
        } else {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(title);
        }

        String message = this.message;
        // With no message the text view is hidden and the web view keeps the visibility it has in
        // the layout.
        if (StringUtils.isEmpty(message)) {
            this.messageText.setVisibility(View.GONE);
        } else {
            this.messageText.setVisibility(View.VISIBLE);
            this.messageText.setText(message);
            this.messageText.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4));
            this.messageText.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.GONE);
            // Lets a long message scroll inside the TextView instead of stretching the dialog.
            this.messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // A null buttonText leaves the button with an empty label.
        this.confirmButton.setText(this.buttonText);
        // Picks one of two background drawables; the choice is fixed when the dialog is built.
        if (this.grayButton) {
            this.confirmButton.setBackgroundResource(R.drawable.bg_7177ab_radius_22_empty);
        } else {
            this.confirmButton.setBackgroundResource(R.drawable.bg_007aff_radius_22);
        }

        this.setCancelable(this.cancelable);

    }

    @Override
    public final void show() {
        super.show();
    }

    // Delegates to the builder constructor; the second argument is not used.
    public CommonOneButtonDialog(Builder builder, Object access) {
        this(builder);
    }

    private CommonOneButtonDialog(Builder builder, int style) {
        super(builder.context, style);
        this.cancelable = true;
        this.grayButton = false;
    }

    public static final class Builder {
        public final Context context;
        /**
         * Final and true, so every dialog built this way closes on confirm before the listener
         * runs.
         */
        public final boolean dismissOnConfirm = true;
        public String title;

        public String message;

        public String buttonText;

        public boolean grayButton = false;

        public DismissListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public final CommonOneButtonDialog build() {
            return new CommonOneButtonDialog(this, null);
        }
    }


}
