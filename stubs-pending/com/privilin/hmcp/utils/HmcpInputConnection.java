// Stand-in for the hmcp SDK's soft-keyboard connection (com.privilin.hmcp.utils.HmcpInputConnection), written
// from HmcpHideEditText: it wraps the hidden field's connection, offers the key events the keyboard sends to
// its listener first (a one-character delete is sent as DEL key events), and
// tells the keyboard listener that the keyboard is gone when the connection closes while its activity lives.
package com.privilin.hmcp.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.privilin.hmcp.listeners.HmcpInputConnectionListener;

import java.lang.ref.WeakReference;

public class HmcpInputConnection extends InputConnectionWrapper {
    private HmcpInputConnectionListener listener;
    private HmIMEManager.HmKeyBoardListener hmKeyBoardListener;
    private final WeakReference<Activity> activity;

    public HmcpInputConnection(InputConnection target, boolean mutable, HmIMEManager.HmKeyBoardListener hmKeyBoardListener,
                               Activity activity) {
        super(target, mutable);
        this.hmKeyBoardListener = hmKeyBoardListener;
        this.activity = new WeakReference<>(activity);
    }

    public void setListener(HmcpInputConnectionListener listener) {
        this.listener = listener;
    }

    public void clearHmKeyBoardListener() {
        hmKeyBoardListener = null;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        HmcpInputConnectionListener l = listener;
        if (l != null && l.onSendKeyEvent(event)) {
            return true;
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (beforeLength == 1 && afterLength == 0 && listener != null) {
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public void closeConnection() {
        HmIMEManager.HmKeyBoardListener l = hmKeyBoardListener;
        Activity a = activity.get();
        if (l != null && a != null && !a.isFinishing()) {
            l.onKeyBoardHide();
        }
        super.closeConnection();
    }
}
