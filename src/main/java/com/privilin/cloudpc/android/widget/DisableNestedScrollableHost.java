/*
 * Wraps content in a FrameLayout that finds its nearest ViewPager2 ancestor once, before the first
 * draw. It then decides during each drag whether ancestors may intercept: a drag along the pager's
 * axis keeps them from intercepting, and a drag across it lets them. It never intercepts touches
 * itself, drops leftover horizontal nested scroll, and accepts every horizontal nested scroll
 * start.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class DisableNestedScrollableHost extends FrameLayout {

    private int touchSlop = 0;
    private float initialX = 0f;
    private float initialY = 0f;
    private ViewPager2 parentViewPager;

    public DisableNestedScrollableHost(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Find the nearest ViewPager2 ancestor of this host
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewParent parentView = getParent();
                // If no ancestor is a ViewPager2, the loop ends at null and parentViewPager stays
                // null, which makes handleInterceptTouchEvent do nothing.
                while (parentView != null && !(parentView instanceof ViewPager2)) {
                    parentView = parentView.getParent();
                }

                parentViewPager = (ViewPager2) parentView;

                // Removing the listener means the search runs only once. Returning false cancels
                // just this one frame's draw.
                getViewTreeObserver().removeOnPreDrawListener(this);

                return false;
            }
        });
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Passing 0 as dxUnconsumed stops leftover horizontal scroll from reaching ancestors,
        // while vertical leftovers still pass through.
        super.onNestedScroll(target, dxConsumed, dyConsumed, 0, dyUnconsumed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        handleInterceptTouchEvent(event);
        return false;
    }

    private boolean handleInterceptTouchEvent(MotionEvent event) {
        if (parentViewPager == null) {
            return false;
        }
        int orientation = parentViewPager.getOrientation();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            initialY = event.getY();
            // The request travels up the ancestor chain, so no ancestor can intercept at the start
            // of a gesture until the move is classified.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - initialX;
            float dy = event.getY() - initialY;
            boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            float scaledDx = Math.abs(dx) ;
            float scaledDy = Math.abs(dy) ;
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // True when the drag runs across the pager's axis. Example with a horizontal pager
                // and touch slop 8: dx 20 and dy 5 pass the slop, and dy > dx is false, so the
                // else branch keeps ancestors from intercepting the horizontal drag.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        if (axes == SCROLL_AXIS_HORIZONTAL) {
            return true;
        } else {
            return super.onStartNestedScroll(child, target, axes);
        }
    }
}
