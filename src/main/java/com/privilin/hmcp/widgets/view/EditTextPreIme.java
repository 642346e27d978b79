/*
 * An EditText that observes the soft keyboard on behalf of outside listeners. Back keys are
 * reported before the IME sees them. Keys typed while nothing precedes the cursor are forwarded to
 * an OnKeyListener. A one-character delete becomes DEL key events. Each finishComposingText
 * schedules a check 100 ms later, which compares the window's visible height with the screen
 * height to decide whether the keyboard has closed. setSoftKeyListener supplies the Activity that
 * check measures, and setHmKeyBoardListener supplies who is told. A hint string can also be drawn
 * at the right edge.
 */
package com.privilin.hmcp.widgets.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.R;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;

public class EditTextPreIme extends EditText {
    private static final String TAG = EditTextPreIme.class.getSimpleName();
    /**
     * The Handler is bound to the constructing thread's looper, and the delayed hide check runs
     * there.
     */
    private final Handler handler = new Handler();
    private HmIMEManager.HmKeyBoardListener mHmKeyBoardListener;
    private KeyEventPreImeListener mKeyEventPreImeListener;
    private Activity mActivity;
    /**
     * isFinish is true while a hide check is pending, so repeated finishComposingText calls within
     * the 100 ms schedule only one check.
     */
    private boolean isFinish;

    private View.OnKeyListener mKeyListener;

    public EditTextPreIme(Context context) {
        super(context);
        initGamepadHint();
    }

    /**
     * Measures the decor view's visible frame, which shrinks while the keyboard covers part of the
     * window. It yields 0 when no Activity is set or the lookup throws.
     */
    private float getRootViewVisibleHeight() {
        float tmp = 0;
        try {
            if (mActivity != null) {
                View rootView = mActivity.getWindow().getDecorView();
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                tmp = r.height();
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "getRootViewVisibleHeight：" + ex);
        }
        return tmp;
    }

    public EditTextPreIme(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGamepadHint();
    }

    public EditTextPreIme(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGamepadHint();
    }

    private Paint gamepadHintPaint;
    private String gamepadHintText;

    private void initGamepadHint() {
        gamepadHintText = getResources().getString(R.string.privilin_hmcp_gamepad_close_keyboard_hint);
        gamepadHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gamepadHintPaint.setColor(Color.parseColor("#CCe0fdff"));
        // Text size scales with density, e.g. density 2.0 gives a 36 px hint.
        gamepadHintPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only Back reaches the listener. The event is still passed to super afterwards, so the
        // listener cannot consume it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mKeyEventPreImeListener != null) {
                mKeyEventPreImeListener.onEvent(event);
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    private boolean isNotCoverRootView() throws NoSuchFieldException,
            ClassNotFoundException, InvocationTargetException,
            IllegalAccessException, NoSuchMethodException {
        boolean tmp = true;
        // Without an Activity the check returns true, so the keyboard is treated as hidden.
        if (mActivity != null) {
            int h = mActivity.getWindowManager().getDefaultDisplay()
                    .getHeight();
            float rootH = getRootViewVisibleHeight();
            // Relative gap between visible and screen height. For a 2000 px screen with 1400
            // visible, f = 0.3, so the keyboard counts as covering. With 1900 visible, f = 0.05,
            // so it counts as hidden.
            float f = Math.abs(rootH - h) / h;

            LogUtils.i(TAG, rootH + "：isCoverRootView：" + f);
            tmp = f < 0.2F;
        }

        return tmp;
    }

    /**
     * If the keyboard is gone, the listener is told once and then cleared, so it gets no further
     * hide callbacks. Either way isFinish is reset so the next finishComposingText schedules
     * another check.
     */
    private final Runnable hideKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isNotCoverRootView()) {
                    mHmKeyBoardListener.onKeyBoardHide();
                    mHmKeyBoardListener = null;
                    isFinish = false;
                } else {
                    isFinish = false;
                }
            } catch (Exception ex) {
                LogUtils.e(TAG, "isRealHide() Exception:" + ex);
            }
        }
    };

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the IME connection so the overrides below see every key and delete the IME sends;
        // mutable is true.
        return new MyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each constructor calls initGamepadHint, so the paint is set once construction finishes.
        // Drawing depends only on the config flag.
        if (Constants.CONFIG_IS_SHOW_GAMEPAD_KEYBOARD_HINT) {
            if (gamepadHintPaint != null) {
                float textWidth = gamepadHintPaint.measureText(gamepadHintText); // 文字宽度
                float startX = getWidth() - getPaddingRight() - textWidth; // 右边的坐标
                // Example: height 100, text size 36, descent 8 gives (100 + 36) / 2 - 8 = 60.
                float startY = (getHeight() + gamepadHintPaint.getTextSize()) / 2 - gamepadHintPaint.descent(); // 垂直居中的坐标
                canvas.drawText(gamepadHintText, startX, startY, gamepadHintPaint);
            }
        }
    }

    /**
     * 设置关闭输入法的监听
     */
    public void setHmKeyBoardListener(HmIMEManager.HmKeyBoardListener hmKeyBoardListener) {
        // The listener is cleared after the first detected hide, so it must be set again to hear
        // the next one.
        mHmKeyBoardListener = hmKeyBoardListener;
    }

    public void setKeyEventListener(KeyEventPreImeListener keyEventListener) {
        this.mKeyEventPreImeListener = keyEventListener;
    }

    /**
     * The Activity is what the hide check measures. The key listener receives keys only while the
     * text before the cursor is empty.
     */
    public void setSoftKeyListener(Activity activity, OnKeyListener keyListener) {
        mActivity = activity;
        mKeyListener = keyListener;
    }

    public class MyInputConnection extends InputConnectionWrapper {

        public MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Empty text before the cursor means the cursor is at the start, e.g. a backspace on
            // an empty field. The listener's return value is ignored, and the event always
            // continues to super.
            if (TextUtils.isEmpty(this.getTextBeforeCursor(1, 1)) && mKeyListener != null) {
                mKeyListener.onKey(EditTextPreIme.this, event.getKeyCode(), event);
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Routing the backspace through sendKeyEvent applies the empty-field forwarding above
            // to IME deletes. Because of &&, the up is skipped if the down returns false. Other
            // lengths pass through unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                // 删除光标前一个字符时，改为发送退格键（删除键）的按下与抬起事件
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean finishComposingText() {
            LogUtils.e(TAG, "==finishComposingText====");
            // A check is scheduled only when someone is listening and none is pending.
            if (!isFinish && mHmKeyBoardListener != null) {
                isFinish = true;
                // The visible height is measured 100 ms later rather than immediately.
                handler.postDelayed(hideKeyboardRunnable, 100);
            }
            return super.finishComposingText();
        }

    }

    /**
     * dispatchKeyEventPreIme 事件 回调监听类
     */
    public interface KeyEventPreImeListener {
        void onEvent(KeyEvent event);
    }
}
