/*
 * A general dialog with an optional title, a plain message, an HTML message, up to two buttons and
 * an optional close icon, all configured through Builder. build copies the builder fields in
 * through the private constructor. onCreate then shows or hides each view depending on whether its
 * value is empty. With no title it moves the messages down and recolours the plain message. Focus
 * goes to the right button if it is visible and to the left button otherwise. onClick may dismiss
 * first and then fires rightListener or leftListener. Builder defaults: right click always
 * dismisses, left click dismisses, cancelable is false, and the title alignment is 4.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
    public String title;
    public String message;
    /**
     * Passed to setTextAlignment, where 4 is View.TEXT_ALIGNMENT_CENTER. It also aligns the plain
     * message when messageGravity is 0.
     */
    public final int titleAlignment;
    public Spanned htmlMessage;
    /**
     * When 0, the message uses titleAlignment. Any other value is a Gravity value applied with
     * TEXT_ALIGNMENT_GRAVITY, for example Gravity.START for a left-aligned block.
     */
    public int messageGravity;
    /**
     * A drawable resource id; 0 keeps the background defined in the layout.
     */
    public int leftBackground;
    public final boolean showClose;
    public String leftText;
    public String rightText;
    /**
     * A colour int, not a resource id, since it goes straight to setTextColor; 0 keeps the layout
     * colour.
     */
    public int rightTextColor;
    /**
     * -1 keeps the layout background. The builder defaults to dialog_btn_rectangle_r22, so unless
     * this is changed the background is replaced.
     */
    public final int rightBackground;
    public final boolean cancelable;
    public boolean dismissOnRight;
    public boolean dismissOnLeft;
    public final boolean boldRight;
    public DismissListener rightListener;
    public BaseDialogDismissListener leftListener;
    public TextView titleText;
    public TextView messageText;
    public Button leftButton;
    public Button rightButton;
    public TextView htmlMessageText;
    public View closeButton;

    private CommonDialog(Builder builder) {
        super(builder.context, R.style.CommonDialog);
        this.title = builder.title;
        this.message = builder.message;
        this.titleAlignment = builder.titleAlignment;
        this.htmlMessage = builder.htmlMessage;
        this.messageGravity = builder.messageGravity;
        this.leftBackground = builder.leftBackground;
        this.showClose = builder.showClose;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.rightTextColor = builder.rightTextColor;
        this.rightBackground = builder.rightBackground;
        this.cancelable = builder.cancelable;
        this.dismissOnRight = builder.dismissOnRight;
        this.dismissOnLeft = builder.dismissOnLeft;
        this.boldRight = builder.boldRight;
        this.leftListener = builder.leftListener;
        this.rightListener = builder.rightListener;

    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.tv_right) {
            // The dialog is dismissed before the listener runs. With dismissOnRight false the
            // dialog stays open and only the listener reacts.
            if (this.dismissOnRight) {
                this.dismiss();
            }

            DismissListener rightListener = this.rightListener;
            if (rightListener != null) {
                rightListener.onDismiss();
            }
        } else if (view.getId() == R.id.tv_left) {
            // The same order applies here: dismiss first when dismissOnLeft is set, then
            // leftListener.onCancel.
            if (this.dismissOnLeft) {
                this.dismiss();
            }

            BaseDialogDismissListener leftListener = this.leftListener;
            if (leftListener != null) {
                leftListener.onCancel();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_common);
        this.getWindow().setDimAmount(0.8F);
        this.leftButton = (Button) this.findViewById(R.id.tv_left);
        // The close icon is shown and wired only on request; DismissClickListener receives this
        // dialog.
        if (this.showClose) {
            this.closeButton = this.findViewById(R.id.iv_close);
            this.closeButton.setVisibility(View.VISIBLE);
            this.closeButton.setOnClickListener(new DismissClickListener(this));
        }

        this.rightButton = (Button) this.findViewById(R.id.tv_right);
        this.messageText = (TextView) this.findViewById(R.id.tv_msg);
        this.htmlMessageText = (TextView) this.findViewById(R.id.tv_msg_html);
        this.titleText = (TextView) this.findViewById(R.id.tv_title);
        // Centres the title by default; when a title exists it is realigned further down using
        // titleAlignment.
        this.titleText.setTextAlignment(4);
        View container = this.findViewById(R.id.cl_btn);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        String title = this.title;
        String message;
        // With no title, both message views move down 32 dp to take its place and the plain
        // message turns white. The casts need both message views to sit directly in a FrameLayout
        // in dialog_common.
        if (StringUtils.isEmpty(title)) {
            this.titleText.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.messageText.getLayoutParams();
            params.topMargin = SizeUtils.dp2px(32F);
            this.messageText.setLayoutParams(params);
            this.messageText.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white));
            FrameLayout.LayoutParams htmlParams = (FrameLayout.LayoutParams) this.htmlMessageText.getLayoutParams();
            htmlParams.topMargin = SizeUtils.dp2px(32F);
            this.htmlMessageText.setLayoutParams(htmlParams);
        } else {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(title);
            this.titleText.setTextAlignment(this.titleAlignment);
            // With a title shown, the message is drawn in the color_AAB1E4 colour instead of
            // white.
            this.messageText.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4));
        }

        message = this.message;
        if (StringUtils.isEmpty(message)) {
            this.messageText.setVisibility(View.GONE);
        } else {
            this.messageText.setVisibility(View.VISIBLE);
            this.messageText.setText(message);
            int gravity = this.messageGravity;
            if (gravity != 0) {
                this.messageText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                this.messageText.setGravity(gravity);
            } else {
                this.messageText.setTextAlignment(this.titleAlignment);
            }
        }

        Spanned htmlMessage = this.htmlMessage;
        // The HTML message is handled independently of the plain one, so both can be visible at
        // once.
        if (htmlMessage != null) {
            this.htmlMessageText.setText(htmlMessage);
            this.htmlMessageText.setVisibility(View.VISIBLE);
        } else {
            this.htmlMessageText.setVisibility(View.GONE);
        }

        String leftText = this.leftText;
        // A null or empty label hides the button, and the click and focus logic below depend on
        // that visibility.
        if (StringUtils.isEmpty(leftText)) {
            this.leftButton.setVisibility(View.GONE);
        } else {
            this.leftButton.setText(leftText);
            this.leftButton.setVisibility(View.VISIBLE);
        }

        int leftBackground = this.leftBackground;
        if (leftBackground != 0) {
            this.leftButton.setBackgroundResource(leftBackground);
        }

        String rightText = this.rightText;
        if (StringUtils.isEmpty(rightText)) {
            this.rightButton.setVisibility(View.GONE);
        } else {
            this.rightButton.setText(rightText);
            this.rightButton.setVisibility(View.VISIBLE);
            // Bold or regular type is set only when the right button is shown, since a hidden
            // button keeps whatever it had.
            if (this.boldRight) {
                this.rightButton.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                this.rightButton.setTypeface(Typeface.DEFAULT);
            }
        }

        int rightBackground = this.rightBackground;
        if (rightBackground != -1) {
            this.rightButton.setBackgroundResource(rightBackground);
        }

        int rightTextColor = this.rightTextColor;
        if (rightTextColor != 0) {
            this.rightButton.setTextColor(rightTextColor);
        }

        // With the builder default of false, neither the back key nor an outside touch closes the
        // dialog.
        this.setCancelable(this.cancelable);
        // Focus goes to the right button when it is visible; otherwise the left button requests
        // focus even if it is hidden too.
        if (this.rightButton.getVisibility() == View.VISIBLE) {
            this.rightButton.requestFocus();
        } else {
            this.leftButton.requestFocus();
        }

    }

    @Override
    public final void show() {
        super.show();
    }

    // Delegates to the builder constructor; the second argument is not used.
    public CommonDialog(Builder builder, DismissClickListener listener) {
        this(builder);
    }

    private CommonDialog(Builder builder, int style) {
        super(builder.context, style);
        this.rightBackground = -1;
        this.titleAlignment = 4;
        this.cancelable = true;
        this.boldRight = false;
        this.showClose = false;
    }

    public static final class Builder {
        public final Context context;
        public String title;
        public String message;

        /**
         * Final and true, so every built dialog closes on a right click before rightListener runs.
         */
        public final boolean dismissOnRight = true;
        public boolean dismissOnLeft = true;

        public int titleAlignment = 4;

        public Spanned htmlMessage;

        public int messageGravity = 0;

        public boolean showClose = false;
        public String leftText;
        public String rightText;

        public int rightTextColor;

        public int leftBackground;

        public int rightBackground = R.drawable.dialog_btn_rectangle_r22;

        public boolean cancelable;

        public boolean boldRight = false;

        public DismissListener rightListener;

        public BaseDialogDismissListener leftListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Goes through the public two-argument constructor, which forwards to the private one that
         * copies these fields.
         */
        public final CommonDialog build() {
            return new CommonDialog(this, null);
        }
    }
}
