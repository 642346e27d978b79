/*
 * A FrameLayout that passes every child it is given to one inner proxy view group. A styled
 * attribute decides whether that proxy allows nested scrolling; the proxy itself is the only
 * direct child.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privilin.cloudpc.android.R;

public class NestedScrollableHost extends FrameLayout {
      ViewGroup proxyView;
      private boolean nestedScrollable;
      private boolean isScrollUpOrDown;

      public NestedScrollableHost(Context context) {
            this(context, null);
      }

      @Override
      public void addView(View child, int index, ViewGroup.LayoutParams params) {
            // Children from XML or code go to proxyView, and only proxyView itself is attached
            // directly here.
            if (child != proxyView) {
                  proxyView.addView(child, index, params);
            } else {
                  super.addView(child, index, params);
            }
      }

      public NestedScrollableHost(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestedScrolling);
            // Reads styleable index 1 as the nested-scroll switch and index 0 as the direction
            // flag, both true when unset.
            nestedScrollable = typedArray.getBoolean(1, true);
            isScrollUpOrDown = typedArray.getBoolean(0, true);

            proxyView = nestedScrollable ? new EnableNestedScrollableHost(context, isScrollUpOrDown) : new DisableNestedScrollableHost(context);
            // proxyView is assigned before this call, so the addView override recognises it and
            // attaches it directly.
            addView(proxyView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            typedArray.recycle();
      }

}
