/*
 * Builds a loading dialog that back presses and outside taps cannot dismiss, with an optional
 * message line. The message may be set before the dialog is created. It is kept in the field and
 * applied once onCreate finds the text view.
 */
package com.privilin.cloudpc.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

public final class LoadingUtils {
    public final LoadingDialog dialog;

    public static class LoadingDialog extends Dialog {
        public String message;
        public TextView messageView;

        public LoadingDialog(Context context) {
            super(context, R.style.LoadingDialog);
        }

        @Override // android.app.Dialog
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            setContentView(R.layout.dialog_loading);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            this.messageView = (TextView) findViewById(R.id.tv_loading_msg);
            // If the message is still null, the text view stays as the layout defines it.
            if (this.message != null) {
                setMessage(this.message);
            }
        }

        public final void setMessage(String message) {
            this.message = message;
            TextView textView = this.messageView;
            if (textView != null) {
                // Null or empty text hides the line entirely instead of showing a blank one.
                if (TextUtils.isEmpty(message)) {
                    this.messageView.setVisibility(View.GONE);
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                this.messageView.setText(this.message);
            }
        }
    }

    public LoadingUtils(Context context) {
        this.dialog = new LoadingDialog(context);
    }
}
