package com.privilin.cloudpc.android.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable popup with outside touches off passes every touch to its content view and consumes
 * it; otherwise the popup handles the touch itself.
 */
public class HMPopWindow extends PopupWindow {

    public HMPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        setTouchInterceptor(new TouchDispatcher(this));
    }

    private static class TouchDispatcher implements View.OnTouchListener {
        private final HMPopWindow popupWindow;

        TouchDispatcher(HMPopWindow hmPopWindow) {
            this.popupWindow = hmPopWindow;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return popupWindow.dispatchTouchToContent(v, event);
        }
    }

    private boolean dispatchTouchToContent(View v, MotionEvent event) {
        if (isFocusable() && !isOutsideTouchable()) {
            View contentView = getContentView();
            if (contentView != null) {
                contentView.dispatchTouchEvent(event);
            }
        }
        // Consumes the touch, so the popup's own handling is skipped, only when the popup is
        // focusable and outside touches are off.
        return isFocusable() && !isOutsideTouchable();
    }
}
