package com.tencent.gamematrix.xfcg.api.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * A redefined EditView which can get input content for every single character.
 */
public class XfCgTextEditor extends EditText {

    // Record the last content getting from EditText.Modifications trigger this callback,
    // including one or more delete keys and one or more characters.For the batch
    // modification, we need to make them one by one, and every time the next
    // modification must based on the last one, so we need to record content.
    private String preText = "";

    protected ActionListener mActionListener;
    // skips the text change caused by the reset in onFocusChanged
    private boolean resetFlag = false;

    public XfCgTextEditor(Context context) {
        this(context, null, 0);
    }

    public XfCgTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XfCgTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setFocusableInTouchMode(true);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // a delete key on empty text is passed on to the listener
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getUnicodeChar() == 0
                        && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (getText() != null && getText().length() == 0) {
                        if (mActionListener != null) {
                            mActionListener.onDelete();
                        }
                        // Consumes the key so the empty field sees no further handling.
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Set before setText so the change that setText("") causes is skipped, rather than
        // reported as one onDelete per cleared character.
        resetFlag = true;
        // 焦点变化时，确保editText状态是空的
        setText("");
        preText = "";
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Field initializers have not run while the EditText constructor executes, so preText can
        // still be null on an early call.
        if (preText == null) {
            preText = "";
        }

        if (resetFlag) {
            resetFlag = false;
            return;
        }

        // Compares with the previous text. Example: preText "abc", text "abd" gives common index
        // 1, so 3-1-1 = 1 onDelete, then commit of substring(2) = "d".
        int commonPreIndex = getCommonPreIndex(preText, text.toString());
        if (preText.length() - 1 > commonPreIndex) {
            for (int i = 1; i <= preText.length() - 1 - commonPreIndex; i++) {
                if (mActionListener != null) {
                    mActionListener.onDelete();
                }
            }
        }

        if (text.length() - 1 > commonPreIndex) {
            if (mActionListener != null) {
                mActionListener.onCommitText(text.toString().substring(commonPreIndex + 1, text.length()));
            }
        }
        preText = text.toString();
    }

    private int getCommonPreIndex(String preStr, String curStr) {
        // pos as common pre index,if the first char is different,the index will be -1 and function will return -1
        int pos = -1;
        // Returns the index of the last matching leading character. The result is -1 when the
        // first characters differ or either string is empty.
        for (int i = 0; i <= Math.min(preStr.length(), curStr.length()) - 1; i++) {
            if (!preStr.substring(0, i + 1).equals(curStr.substring(0, i + 1))) {
                break;
            }
            pos = i;
        }
        return pos;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        /**
         * Called when an editor action is performed.
         *
         * @param actionCode int
         */
        void onEditorAction(int actionCode);

        void onCommitText(String s);

        void onDelete();
    }
}
