/*
 * Shows a two-button confirmation dialog built through its Builder. The right button is styled
 * with its own background and receives focus when it is visible. Each click closes the dialog if
 * its dismiss flag is set, then calls that button's listener. The builder path makes the dialog
 * non-cancelable, so only the buttons close it. When there is no title, initValue gives the button
 * row fixed margins.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SizeUtils;

public class ResetDiskDialog extends BaseDialog implements View.OnClickListener {
    public String titleText;
    public String messageText;
    public String leftText;
    public String rightText;
    public final int rightBackground;
    public final boolean cancelable;
    public TextView messageView;
    public TextView titleView;
    public Button leftButton;
    public Button rightButton;
    /**
     * Both dismiss flags come from final true builder fields, so every button click closes the
     * dialog before its listener runs.
     */
    public boolean rightDismiss;
    public boolean leftDismiss;
    /**
     * The left button reports through onCancel and the right through onDismiss; they are two
     * different listener types.
     */
    public BaseDialogDismissListener leftListener;
    public DismissListener rightListener;


    /**
     * Constructor.
     *
     * @param builder -
     */
    private ResetDiskDialog(ResetDiskDialog.Builder builder) {
        super(builder.context, R.style.CommonDialog);
        this.titleText = builder.title;
        this.messageText = builder.message;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.rightBackground = builder.rightBackgroundRes;
        // Hard-coded rather than taken from the builder, so the back key and outside taps never
        // close a built dialog.
        this.cancelable = false;
        this.rightDismiss = builder.rightDismiss;
        this.leftDismiss = builder.leftDismiss;
        this.leftListener = builder.leftListener;
        this.rightListener = builder.rightListener;

    }

    /**
     * Constructor with a custom theme; no background override, cancelable.
     *
     * @param builder    -
     * @param themeResId -
     */
    private ResetDiskDialog(ResetDiskDialog.Builder builder, int themeResId) {
        // Leaves the text fields, listeners and dismiss flags unset, so all views are hidden and
        // clicks neither close the dialog nor notify anyone.
        super(builder.context, themeResId);
        this.rightBackground = -1;
        this.cancelable = true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reset_disk);
        getWindow().setDimAmount(0.8f);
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
        leftButton = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.tv_right);
        messageView = findViewById(R.id.tv_msg);
        titleView = findViewById(R.id.tv_title);
        // Its layout params are cast to LinearLayout.LayoutParams, so in the layout this view's
        // parent must be a LinearLayout or the cast throws.
        View clBtn = findViewById(R.id.cl_btn);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        //title
        String titleString = titleText;
        if (StringUtils.isEmpty(titleString)) {
            titleView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) clBtn.getLayoutParams();
            // dp2px scales by screen density; on a density-3.0 screen, for example, 30dp is 90px
            // and 36dp is 108px.
            layoutParams.topMargin = SizeUtils.dp2px(30);
            layoutParams.bottomMargin = SizeUtils.dp2px(36);
            clBtn.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams tvMsgParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
            messageView.setLayoutParams(tvMsgParams);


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

        //left button text
        String leftBtnString = leftText;
        if (StringUtils.isEmpty(leftBtnString)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(leftBtnString);
            leftButton.setVisibility(View.VISIBLE);
        }
        //right button text
        String rightBtnString = rightText;
        if (StringUtils.isEmpty(rightBtnString)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(rightBtnString);
            rightButton.setVisibility(View.VISIBLE);
        }
        //right button background
        int bgRes = this.rightBackground;
        // The builder defaults to dialog_btn_rectangle_r22, but the field is not final, so a
        // caller can set -1 to keep the layout's background.
        if (bgRes != -1) {
            rightButton.setBackgroundResource(bgRes);
        }
        // Takes the field set in the constructor, which is false on the builder path.
        this.setCancelable(cancelable);

        // Runs after the visibility steps, so the check sees the final state; focus goes to the
        // right button when it is shown and otherwise to the left.
        if(rightButton.getVisibility() == View.VISIBLE){
            rightButton.requestFocus();
        }else {
            leftButton.requestFocus();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            // The dialog closes before the listener is called, so the listener sees it already
            // gone.
            if (rightDismiss) {
                dismiss();
            }
            if (rightListener != null) {
                rightListener.onDismiss();
            }
        } else if (v.getId() == R.id.tv_left){
            if (leftDismiss) {
                dismiss();
            }
            if (leftListener != null) {
                leftListener.onCancel();
            }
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
        public String leftText;
        public String rightText;
        public int rightBackgroundRes = R.drawable.dialog_btn_rectangle_r22;
        /**
         * Final, so callers cannot turn off closing on click.
         */
        public final boolean rightDismiss = true;
        public final boolean leftDismiss = true;
        public BaseDialogDismissListener leftListener;
        public DismissListener rightListener;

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
        public ResetDiskDialog build() {
            return new ResetDiskDialog(this);
        }
    }
}
