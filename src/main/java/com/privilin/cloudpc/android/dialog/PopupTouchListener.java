package com.privilin.cloudpc.android.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.privilin.cloudpc.android.widget.guide.InputTextGuidePanel;

/**
 * Shared touch listener; the type selects the behaviour.
 */
public final class PopupTouchListener implements View.OnTouchListener {

    public final int type;

    public PopupTouchListener(int type) {
        this.type = type;
    }

    /**
     * Type 0 lets the touch pass through, type 1 consumes every touch, and any other value defers
     * to the InputTextGuidePanel keyboard-step rule (consume).
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (type) {
            case 0:
                return false;
            case 1:
                // 消费事件
                return true;
            default:
                // InputTextGuidePanel's keyboard step: its input field consumes every touch.
                return true;
        }
    }
}
