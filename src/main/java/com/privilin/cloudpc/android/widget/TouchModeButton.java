package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchModeButton extends androidx.appcompat.widget.AppCompatButton {
    public TouchModeButton(Context context) {
        super(context);
        setOnTouchListener(new onTouchListenerImpl());
    }
    public TouchModeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new onTouchListenerImpl());
    }
    public class onTouchListenerImpl implements android.view.View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP is consumed so the button's own handler does not click again; pressed
                // state and pending long press are cleared here, and the click fires only inside.
                // Other actions return false so normal press handling runs.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    boolean inside = event.getX() >= 0 && event.getX() < v.getWidth()
                            && event.getY() >= 0 && event.getY() < v.getHeight();
                    v.setPressed(false);
                    v.cancelLongPress();
                    if (inside) {
                        v.performClick();
                    }
                    return true;
                } else {
                    return false;
                }
        }

    }
}
