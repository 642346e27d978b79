/*
 * Forwards each touch event to a static handler: the popup window's handler for kind 0, the zoom
 * control's drag handler otherwise. That handler's result is returned as the consumed flag.
 */
package com.privilin.cloudpc.android.widget;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDispatcher implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public TouchDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return HMPopWindow.handlePopWindowTouch((HMPopWindow) target, view, motionEvent);
            default:
                return ZoomControlView.handleDragTouch((ZoomControlView) target, view, motionEvent);
        }
    }

}
