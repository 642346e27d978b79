/*
 * Shows a full-width dialog with a text field and a confirm button that hands typed text to an
 * OnTextSendListener. The constructor inflates the layout, makes the Back key dismiss the dialog
 * through the field's key listener, and sets click handlers on the outer area, the inner container
 * and the button. show() sets the window's soft-input mode and schedules the keyboard to open 50
 * ms later. dismiss() hides the keyboard after closing the dialog. setOnTextSendListener must be
 * called before a non-empty confirm, because the click handler calls the listener without a null
 * check.
 */
package com.privilin.hmcp.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilin.hmcp.R;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.widgets.view.EditTextPreIme;

/**
 * Description：键盘输入对话框
 */
public class InputEditDialog extends Dialog {


    /**
     * Receives only trimmed, non-empty text from the confirm button; blank input shows a toast and
     * never reaches this callback.
     */
    public interface OnTextSendListener {
        void onTextSend(String text);
    }

    private static final String TAG = InputEditDialog.class.getSimpleName();

    private EditTextPreIme messageTextView;
    private Button confirmBtn;
    private Context mContext;

    private InputMethodManager mInputMethodManager;
    private RelativeLayout rlDlg;

    private OnTextSendListener mOnTextSendListener;

    /**
     * Obtained from the same system service as mInputMethodManager. Only showSoftKeyboard uses
     * this field, while the click handlers, dismiss and getInputMethodManager use the other one.
     */
    protected InputMethodManager inputManager;

    /**
     * Acts only on KEYCODE_BACK by dismissing the dialog; every other key code passes through here
     * untouched.
     */
    private EditTextPreIme.KeyEventPreImeListener mKeyEventPreImeListener = new EditTextPreIme.KeyEventPreImeListener() {
        @Override
        public void onEvent(KeyEvent event) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                InputEditDialog.this.dismiss();
            }
        }
    };

    public InputEditDialog(Context context, View.OnKeyListener onKeyListener, TextView.OnEditorActionListener actionListener, String content) {
        super(context, R.style.privilin_hmcp_virtual_dialog);

        mContext = context;
        setContentView(R.layout.hm_dialog_input_edit);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the window fills the
        // screen width and takes only the height its content needs.
        getWindow().setLayout(-1, -2);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        messageTextView = (EditTextPreIme) findViewById(R.id.et_input_message);
        messageTextView.setKeyEventListener(mKeyEventPreImeListener);

        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        // content becomes the hint, not the initial text, so the field still starts empty.
        messageTextView.setHint(content);
        confirmBtn = (Button) findViewById(R.id.confrim_btn);
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Input is trimmed before the emptiness check, so "  hi  " is sent as "hi", while "   "
        // becomes empty and triggers the toast instead.
        confirmBtn.setOnClickListener(v -> {
            String text = messageTextView.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                mOnTextSendListener.onTextSend(text);
                mInputMethodManager.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                mInputMethodManager.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);

                messageTextView.setText("");
                dismiss();
            } else {
                Toast.makeText(context.getApplicationContext(), ResourceManager.getString(R.string.privilin_hmcp_input_content_empty), Toast.LENGTH_SHORT).show();
            }
            // Runs on both branches, so the field is cleared even after the empty-input warning.
            messageTextView.setText(null);
        });
        // Editor actions, such as the IME action key, go straight to the caller's listener, not to
        // the confirm button's handler.
        messageTextView.setOnEditorActionListener(actionListener);

        messageTextView.setSoftKeyListener(HmIMEManager.getInstance().getCurrentActivity(), onKeyListener);


        // Both boolean callbacks return false, and only the hide event is logged.
        messageTextView.setHmKeyBoardListener(new HmIMEManager.HmKeyBoardListener() {
            @Override
            public void onError() {

            }

            @Override
            public boolean onKeyBoardShowHeight(int height) {
                return false;
            }

            @Override
            public boolean onKeyBoardHide() {
                LogUtils.e(TAG, "==onKeyBoardHide====");
                return false;
            }

            @Override
            public void onKeyBoardFlowMode() {

            }
        });

        rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);
        rlDlg.setOnClickListener(v -> {
            if (v.getId() != R.id.rl_inputdlg_view) { // 点击区域不是dlg本身的时候dismiss dlg
                InputEditDialog.this.dismiss();
            }
        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.rl_inputdlg_view);

        // Besides the click handlers, these two calls let the Back key and touches outside the
        // window cancel the dialog through the base Dialog class.
        InputEditDialog.this.setCanceledOnTouchOutside(true);
        InputEditDialog.this.setCancelable(true);
        // Tapping the inner container hides the keyboard first and then closes the dialog.
        linearLayout.setOnClickListener(v -> {
            mInputMethodManager.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
            InputEditDialog.this.dismiss();
        });
    }


    /**
     * Returns quietly on null. Otherwise it makes the field focusable and requests focus, then
     * posts the show request to run 50 ms later on the field's handler.
     */
    private void showSoftKeyboard(final EditText edit) {

        if (edit == null) {
            return;
        }
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        edit.postDelayed(() -> inputManager.showSoftInput(edit, InputMethodManager.SHOW_FORCED), 50);
    }

    /**
     * The keyboard is hidden with the field's window token after super.dismiss() runs, so the
     * keyboard still closes on every dismiss path, whether from Back, an outside touch or a
     * confirm.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mInputMethodManager.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
    }

    public InputMethodManager getInputMethodManager() {
        return mInputMethodManager;
    }

    public EditText getMessageEditText() {
        return messageTextView;
    }

    public void setOnTextSendListener(OnTextSendListener textSendListener) {
        this.mOnTextSendListener = textSendListener;
    }

    /**
     * The soft-input mode is set before super.show(), so the window opens with the keyboard
     * visible and its content resized. showSoftKeyboard is called first, but its 50 ms delay means
     * the show request runs after the dialog is on screen.
     */
    @Override
    public void show() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showSoftKeyboard(messageTextView);
        super.show();
    }
}
