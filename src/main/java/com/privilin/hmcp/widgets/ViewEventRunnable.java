/*
 * Runs one action with a target and an argument. Mode 0 sends a string command for a
 * VirtualGamePadCacheBean through AbsIjkVideoView$52. Mode 1 passes a LongTouchBtnConfig to
 * handleLongTouchBtn, and any other mode shows the keyboard for an InputEditDialog and its
 * EditText.
 */
package com.privilin.hmcp.widgets;

import android.widget.EditText;

import com.privilin.hmcp.beans.LongTouchBtnConfig;
import com.privilin.hmcp.beans.VirtualGamePadCacheBean;

public final class ViewEventRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                AbsIjkVideoView$52.sendVirtualGamePadCommand((VirtualGamePadCacheBean) obj2, (String) obj);
                return;
            case 1:
                AbsIjkVideoView.handleLongTouchBtn((AbsIjkVideoView) obj2, (LongTouchBtnConfig) obj);
                return;
            default:
                InputEditDialog.showInputKeyboard((InputEditDialog) obj2, (EditText) obj);
                return;
        }
    }

    /**
     * The target comes first, then the argument, then the mode; both objects are cast only in run,
     * so their types must fit the mode.
     */
    public ViewEventRunnable(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.argument = obj2;
    }
}
