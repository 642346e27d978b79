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

/**
 * Lets the first child scroll along the ViewPager2 axis while it still can, then hands the gesture
 * to the pager. With isScrollUpOrDown set, cross-axis gestures are also kept from parents.
 */
public class EnableNestedScrollableHost extends FrameLayout {

    private int touchSlop = 0;
    private float initialX = 0f;
    private float initialY = 0f;
    private boolean isScrollUpOrDown;
    private ViewPager2 parentViewPager;

    public EnableNestedScrollableHost(@NonNull Context context, boolean isScrollUpOrDown) {
        super(context);
        this.isScrollUpOrDown = isScrollUpOrDown;
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Find the nearest ViewPager2 ancestor of this host
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                View parentView = (View) getParent();
                while (parentView != null) {
                    try {
                        if (parentView instanceof ViewPager2) {
                            break;
                        }
                        ViewParent next = parentView.getParent();
                        parentView = next instanceof View ? (View) next : null;
                    } catch (Exception e) {
                        // Bails out while the listener is still registered, so the lookup retries
                        // on the next pre-draw and this frame is skipped.
                        return false;
                    }

                }


                parentViewPager = (ViewPager2) parentView;

                getViewTreeObserver().removeOnPreDrawListener(this);

                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returns true once the child cannot scroll further, which takes the rest of the gesture
        // away from the child.
        return handleInterceptTouchEvent(event);
    }

    private boolean handleInterceptTouchEvent(MotionEvent event) {
        if (parentViewPager == null) {
            return false;
        }

        int orientation = parentViewPager.getOrientation();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            initialY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - initialX;
            float dy = event.getY() - initialY;
            boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;

            // halve the movement along the ViewPager2's own axis
            float scaledDx = Math.abs(dx) * (isVpHorizontal ? .5f : 1f);
            float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : .5f);

            // Along-axis movement counts half. For a horizontal pager with dx=30 and dy=20,
            // scaledDx is 15 and scaledDy is 20, so the gesture is treated as crossing the axis.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, parents may intercept unless isScrollUpOrDown is set
                    getParent().requestDisallowInterceptTouchEvent(!isScrollUpOrDown);
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    float displacement = isVpHorizontal ? dx : dy;
                    if (canChildScroll(orientation, displacement)) {
                        // Child can scroll, disallow all parents to intercept
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Indicates if the child can scroll in the specified direction.
     *
     * @param orientation One of {@link ViewPager2#ORIENTATION_VERTICAL} or
     *                    {@link ViewPager2#ORIENTATION_HORIZONTAL}.
     * @param delta       Direction and amount to scroll
     * @return true if the child view can scroll, false otherwise.
     */
    private boolean canChildScroll(int orientation, float delta) {
        // The sign is flipped: a finger moving right (dx > 0) asks whether the child can scroll
        // toward the left.
        int direction = (int) -delta;
        // Needs at least one child; only the first child is checked.
        View child = this.getChildAt(0);
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return child.canScrollHorizontally(direction);
        } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            return child.canScrollVertically(direction);
        } else {
            throw new IllegalArgumentException();
        }
    }
}
