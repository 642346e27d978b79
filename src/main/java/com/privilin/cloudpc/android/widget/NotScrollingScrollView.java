/*
 * A ScrollView whose onTouchEvent consumes every touch without calling the superclass, so finger
 * drags do not scroll it, while scrolling driven from code is left untouched.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NotScrollingScrollView extends ScrollView {
    public NotScrollingScrollView(Context context) {
        super(context);
    }

    public NotScrollingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotScrollingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
