/*
 * Shows a yes-or-no dialog built in code: a message above a row with cancel and OK buttons, and
 * the choice goes to an OnConfirmListener. show first lets Dialog create and display the window,
 * then centres it and fixes its size at 247 by 134 dp, converted through
 * HmVirtualDeviceUtils.dp2px.
 */
package com.privilin.virtualkey.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Window;
import android.view.WindowManager;

import com.privilin.hmcp.R;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.hmcp.virtual.views.OnConfirmListener;

public class EnsureDialog extends Dialog {
    @Override
    public final void show() {
        // Attributes are set after super.show so they apply to the window already shown. A null
        // window throws NullPointerException, which is caught and printed, and the dialog keeps
        // its default size.
        super.show();
        try {
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = HmVirtualDeviceUtils.dp2px(247, getContext());
            layoutParams.height = HmVirtualDeviceUtils.dp2px(134, getContext());
            window.setAttributes(layoutParams);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected EnsureDialog() {
        super(null);
    }

    /** A question with a cancel and a confirm button; either answer closes the dialog first. */
    public EnsureDialog(Context context, String message, OnConfirmListener listener) {
        super(context);
        // One 16 dp value serves as the panel padding and, doubled to 32 dp, as the height of both
        // buttons.
        int padding = HmVirtualDeviceUtils.dp2px(16, context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFF2A2B31);
        content.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFF2F2F2);
        text.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 lets the message take whatever height the button row leaves.
        content.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(0xFFCFCFCF);
        cancel.setGravity(Gravity.CENTER);
        // listener must be non-null. It is called only from these clicks, so closing the dialog
        // another way, such as with the back key, reports nothing.
        cancel.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setTextColor(0xFF2A2B31);
        confirm.setBackgroundResource(R.drawable.hm_vir_operate_save_bg);
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        // Width 0 with equal weights splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, padding * 2, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, padding * 2, 1f));
        content.addView(buttons);
        setContentView(content);
    }
}
