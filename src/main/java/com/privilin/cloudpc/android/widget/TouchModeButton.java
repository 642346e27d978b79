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
                // Consuming ACTION_UP after performClick stops the button's own handler from
                // clicking again; other actions return false so normal press handling runs.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                    return true;
                } else {
                    return false;
                }
        }

    }
}
