/*
 * Provides a hidden EditText that the soft keyboard (IME) talks to, so its key and text events can
 * be passed on to the cloud session. When the IME asks for a connection, the platform connection
 * is wrapped in an HmcpInputConnection that carries the keyboard listener and reports key events
 * back through onSendKeyEvent. Those key events, plus joystick key-ups from the view itself, are
 * handed to the OnHmKeyListener. release detaches this view and the keyboard listener from the
 * last connection.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.listeners.HmcpInputConnectionListener;
import com.privilin.hmcp.utils.HmIMEManager;
import com.privilin.hmcp.utils.HmInputDeviceManager;
import com.privilin.hmcp.utils.HmcpInputConnection;
import com.privilin.hmcp.utils.LogUtils;

//隐藏的ET，用于输入法事件回调
public class HmcpHideEditText extends EditText implements HmcpInputConnectionListener {

    /**
     * Passed into each new HmcpInputConnection when it is created, so it must be set before the
     * IME connects to take effect for that connection.
     */
    private HmIMEManager.HmKeyBoardListener mListener;

    private HmcpInputConnection hmcpInputConnection;

    public HmcpHideEditText(Context context) {
        this(context, null);
    }

    public HmcpHideEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public HmcpHideEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Records an analytics event every time the IME requests a connection.
        CountlyUtil.recordEvent("12702", "onCreateInputConnection：show");
        // The previous wrapper's keyboard listener is cleared before replacement, so a stale
        // connection stops reporting to mListener.
        if (hmcpInputConnection != null) {
            hmcpInputConnection.clearHmKeyBoardListener();
        }
        // The current activity comes from HmIMEManager at creation time; the connection keeps
        // whatever values were passed here.
        hmcpInputConnection = new HmcpInputConnection(super.onCreateInputConnection(outAttrs), false, mListener, HmIMEManager.getInstance().getCurrentActivity());
        hmcpInputConnection.setListener(this);
        return hmcpInputConnection;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.i("键盘输入KeyUp", "onKeyUp:"+keyCode);
        // Only joystick key-ups are forwarded here, and their result is ignored: the framework
        // handling below always runs.
        if(onHmKeyListener != null&&HmInputDeviceManager.isJoyStick(event)) {
            onHmKeyListener.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onSendKeyEvent(KeyEvent event) {
        // A null event is reported as not handled.
        if (event == null) {
            return false;
        }
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Only down and up actions reach the listener; any other action, or a missing listener,
        // returns false.
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                LogUtils.i("键盘输入KeyDown", "onKeyDown: " + KeyEvent.keyCodeToString(keyCode) + "(" + keyCode + ")");
                if (onHmKeyListener != null) {
                    return onHmKeyListener.onKeyDown(event.getKeyCode(), event);
                }
                return false;
            case KeyEvent.ACTION_UP:
                LogUtils.i("键盘输入KeyUp", "onKeyUp: " + KeyEvent.keyCodeToString(keyCode) + "(" + keyCode + ")");
                if (onHmKeyListener != null) {
                    return onHmKeyListener.onKeyUp(event.getKeyCode(), event);
                }
                return false;
            default:
                break;
        }

        return false;
    }

    /**
     * The connection object stays referenced, so a later onCreateInputConnection still clears its
     * keyboard listener again.
     */
    public void release() {
        if (hmcpInputConnection != null) {
            hmcpInputConnection.setListener(null);
            hmcpInputConnection.clearHmKeyBoardListener();
        }
    }

    /*键盘相关*/
    private OnHmKeyListener onHmKeyListener;

    public void setKeyBoardListener(HmIMEManager.HmKeyBoardListener mListener) {
        this.mListener = mListener;
    }

    public void setOnHmKeyListener(OnHmKeyListener listener) {
        onHmKeyListener = listener;
    }


    public interface OnHmKeyListener {
        boolean onKeyDown(int keyCode, KeyEvent event);

        boolean onKeyUp(int keyCode, KeyEvent event);
    }
}
