/*
 * Collects a room password in a dialog that the back key and outside taps can't close, so only its
 * two buttons act on it. Cancel closes the dialog and then tells the listener. Confirm trims the
 * input: empty input shows a toast and the dialog stays open, while anything else goes to the
 * listener without closing, so the caller decides what happens next. The listener is a public
 * field that the caller sets after construction.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;
import com.blankj.utilcode.util.StringUtils;
import com.privilin.cloudpc.android.utils.ToastUtils2;

public class JoinRoomDialog extends BaseDialog {

    /**
     * May stay null; then Cancel still closes the dialog and a non-empty Confirm does nothing.
     */
    public JoinRoomListener listener;
    public TextView titleView;
    public EditText pwdInput;
    public TextView cancelView;
    public TextView confirmView;
    public TextView errorView;

    public JoinRoomDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, whose findViewById calls look up views in this layout.
        setContentView(R.layout.dialog_join_room);
        //可同时看到桌面和弹窗
        getWindow().setDimAmount(0.8f);
        initViews();
        // With the back key and outside taps ignored, a caller that never dismisses on confirm
        // leaves Cancel as the only way out.
        setCancelable(false);

    }

    @Override
    public void show() {
        super.show();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        pwdInput = findViewById(R.id.ed_pwd);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        errorView = findViewById(R.id.tv_error);


        // Starts blank; nothing in this class writes it again, though callers can through the
        // public field.
        errorView.setText("");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so the listener already sees it
                // gone.
                dismiss();
                if (listener != null) {
                    listener.OnClickCancel();
                }
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input such as "   " count as empty.
                String pwd = pwdInput.getText().toString().trim();
                if(TextUtils.isEmpty(pwd)){
                    ToastUtils2.show(StringUtils.getString(R.string.input_room_pwd, null));
                }else{
                    if (listener != null) {
                        // The dialog stays open here; closing it or showing errorView is up to the
                        // listener.
                        listener.OnClickConfirm(pwd);
                    }
                }
            }
        });

        cancelView.setText(R.string.client_cancel);
        confirmView.setText(R.string.client_confirm);
        titleView.setText(R.string.input_room_pwd);
    }

    /**
     * join room click listener
     */
    public interface JoinRoomListener {
        void OnClickConfirm(String password);
        void OnClickCancel();
    }


}
