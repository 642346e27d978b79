// The hmcp SDK's local keyboard model (com.privilin.hmcp.model.LocalKeyboardModel), written from the view that
// uses it: a hidden edit text in the video view takes the local soft keyboard's text and keys and hands them to
// the view's listener; the cloud's "IME:StartIM" / "IME:StopIM" orders show and hide the keyboard through the
// SDK's HmIMEManager.
package com.privilin.hmcp.model;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.privilin.hmcp.beans.GamePlatformType;
import com.privilin.hmcp.beans.IMEListMessage;
import com.privilin.hmcp.beans.IMESwitchMessage;
import com.privilin.hmcp.listeners.LocalKeyboardModelListener;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.KeyMapUtil;
import com.privilin.hmcp.widgets.AbsIjkVideoView;
import com.privilin.hmcp.widgets.HmcpHideEditText;

import org.json.JSONObject;

public class LocalKeyboardModel {
    private HmcpHideEditText editText;
    private LocalKeyboardModelListener listener;
    private int state = HmIMEManager.LOCAL_TYPE_IDLE;
    private boolean clearing;

    public void init(Context context, LocalKeyboardModelListener listener) {
        this.listener = listener;
        editText = new HmcpHideEditText(context);
        editText.setAlpha(0f);
        editText.setFocusable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clearing || s.length() == 0 || LocalKeyboardModel.this.listener == null) {
                    return;
                }
                changeState(HmIMEManager.LOCAL_TYPING);
                LocalKeyboardModel.this.listener.onSendText(s.toString());
                clearText();
            }
        });
        editText.setOnHmKeyListener(new HmcpHideEditText.OnHmKeyListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return sendKey("keyDown", keyCode);
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                return sendKey("keyUp", keyCode);
            }
        });
    }

    /** A key of the local keyboard goes as the view's other keyboard keys do: keyDown/keyUp with its pass code. */
    private boolean sendKey(String action, int keyCode) {
        int passKey = KeyMapUtil.androidKeyCode2PASSKey(keyCode);
        if (listener == null || passKey == 0) {
            return false;
        }
        listener.onKeyboardEvent(action, passKey);
        return true;
    }

    /** Puts the hidden edit text into the video view, behind the stream. */
    public void bind(AbsIjkVideoView view) {
        if (editText == null || view == null || editText.getParent() != null) {
            return;
        }
        view.addView(editText, 0, new FrameLayout.LayoutParams(1, 1));
    }

    public void changeState(int state) {
        this.state = state;
    }

    public void clearText() {
        if (editText != null) {
            clearing = true;
            editText.setText("");
            clearing = false;
        }
    }

    /** "IME:StartIM..." shows the local keyboard, "IME:StopIM" hides it. */
    public void handleImeOrder(String order) {
        if (TextUtils.isEmpty(order)) {
            return;
        }
        if (order.startsWith("IME:StartIM")) {
            clearText();
            if (HmIMEManager.getInstance().showInput(editText) && listener != null) {
                listener.onRegisterKeyboardListener();
                listener.onCallbackLocalKeyboardShow();
            }
        } else if (order.startsWith("IME:StopIM")) {
            hideInput();
        }
    }

    public boolean hideInput() {
        boolean hidden = HmIMEManager.getInstance().hideInput();
        changeState(HmIMEManager.LOCAL_TYPE_IDLE);
        if (listener != null) {
            listener.onInputHide();
        }
        return hidden;
    }

    public boolean isShowInput() {
        return HmIMEManager.getInstance().isShowInput();
    }

    public void requestFocus() {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

    public void setAttachContext(Activity activity) {
        HmIMEManager.getInstance().setAttachContext(activity);
    }

    /** Limits the keys the keyboard offers to the given digits; empty allows all. */
    public void setDigits(String digits) {
        if (editText != null && !TextUtils.isEmpty(digits)) {
            editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
    }

    /** Follows the keyboard's height; X86 games take no listener. */
    public void setHmKeyBoardListener(GamePlatformType platformType, HmIMEManager.HmKeyBoardListener keyBoardListener) {
        if (platformType == GamePlatformType.X86 && keyBoardListener != null) {
            return;
        }
        if (editText != null) {
            editText.setKeyBoardListener(keyBoardListener);
        }
        HmIMEManager.getInstance().setKeyBoardListener(keyBoardListener);
    }

    public IMEListMessage toIMEListBean(JSONObject payload) {
        return HmIMEManager.getInstance().toIMEListBean(payload);
    }

    public IMESwitchMessage toIMESwitchBean(JSONObject payload) {
        return HmIMEManager.getInstance().toIMESwitchBean(payload);
    }

    public void release() {
        if (editText != null) {
            editText.release();
            editText.setOnHmKeyListener(null);
        }
        listener = null;
    }
}
