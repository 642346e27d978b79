/*
 * Shows a modal result dialog with an icon, a message and a confirm button; onCreate inflates the
 * layout, binds the views and wires the button to onClick, which closes the dialog.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;
import com.blankj.utilcode.util.StringUtils;

//用户实名认证结果
public class UserVerifyResultDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These public fields stay null until onCreate binds them, so callers should not use them
     * before the dialog is created.
     */
    public ImageView iconView;
    public Button confirmButton;
    public TextView messageView;

    protected UserVerifyResultDialog(Context context) {
        super(context, 0);
    }

    @Override
    public final void onClick(View v) {
        // Only the confirm button dismisses; clicks from other views are ignored.
        if (v.getId() == R.id.btn_confirm) {
            dismiss();
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_verify_result);
        getWindow().setDimAmount(0.8f);

        iconView = findViewById(R.id.iv_icon);
        confirmButton = findViewById(R.id.btn_confirm);
        messageView = findViewById(R.id.tv_msg);

        confirmButton.setOnClickListener(this);

        // The emptiness check is given null, so it is true and the message view is hidden.
        if (StringUtils.isEmpty(null)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(null);
            messageView.setTextColor(0);
        }

        iconView.setImageResource(0);
        iconView.setVisibility(View.VISIBLE);
        confirmButton.setText(null);

        // Back presses cannot close the dialog, leaving the confirm button as the way out.
        setCancelable(false);
        confirmButton.requestFocus();
    }

    @Override
    public final void show() {
        super.show();
    }
}
