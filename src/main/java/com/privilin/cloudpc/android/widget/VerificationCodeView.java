package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;

/**
 * An entry for a numeric SMS code of CODE_LENGTH digits, one box per digit. The listener hears
 * onTextChange on every change and onComplete once all digits are typed. setIsError marks the
 * boxes as wrong until the code next changes.
 */
public class VerificationCodeView extends FrameLayout {

    public static final int CODE_LENGTH = 6;

    /** Reports the typed code. */
    public interface OnCodeChangeListener {
        void onTextChange(String text);

        void onComplete(String text);
    }

    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private OnCodeChangeListener listener;
    private boolean isError;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.WHITE);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1f);
            int margin = (int) (4 * density);
            params.setMargins(margin, 0, margin, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setAlpha(0f);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
        refreshBoxes("");
    }

    public void setOnCodeChangeListener(OnCodeChangeListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
        refreshBoxes(getText());
    }

    /** Focuses the entry and opens the keyboard for it. */
    public void getFocus() {
        requestEditFocus(this);
    }

    public static void requestEditFocus(VerificationCodeView view) {
        view.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view.editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onCodeChanged(String code) {
        isError = false;
        refreshBoxes(code);
        if (listener != null) {
            listener.onTextChange(code);
            if (code.length() == CODE_LENGTH) listener.onComplete(code);
        }
    }

    private void refreshBoxes(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            boxes[i].setBackgroundResource(isError ? R.drawable.bg_verification_code_error : R.drawable.bg_verification_code);
        }
    }
}
