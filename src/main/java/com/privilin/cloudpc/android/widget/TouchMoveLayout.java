/*
 * Lets the user drag one child of this FrameLayout, the view with id iv_menu found after
 * inflation, using ViewDragHelper. While the finger moves, the child is kept within bounds. On
 * release it snaps to the left or right edge, depending on which half its center is in, and keeps
 * its vertical position. Interception starts the drag after more than 1px of horizontal movement
 * over that child, and computeScroll runs the settle animation frame by frame. offsetLeft and
 * offsetTop hold the latest position, and an optional listener hears of each drag start and
 * release.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.mobile.R;
import com.blankj.utilcode.util.SizeUtils;

public class TouchMoveLayout extends FrameLayout {

    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent and compared on ACTION_MOVE.
     */
    private float startX = 0;

    private ViewDragHelper mHelper;
    /**
     * Null until onFinishInflate. If no iv_menu child exists it stays null and tryCaptureView
     * never captures anything.
     */
    private View mContainer;
    /**
     * x轴偏移量
     */
    private int offsetLeft;
    /**
     * y轴偏移量
     */
    private int offsetTop;

    private OnDragReleaseListener listener;

    public TouchMoveLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public TouchMoveLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchMoveLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            //拖动回调，当父控件触摸时调用
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                //只有抓住了menu view才允许拖动
                if (child == mContainer && child.getVisibility() == View.VISIBLE) {
                    if (listener != null) {
                        listener.onDragStart(child);
                    }
                    return true;
                }
                return false;
            }

            //当前被移动的view移动时会被调用，限制水平移动范围
            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // The left edge may go 8dp past the padding, and the right limit mirrors that
                // bound and adds 8dp more. For example, at density 3 (8dp = 24px), width 1080,
                // child 150 and no padding: the range is -24 to 978.
                final int oldLeft = getPaddingLeft() - SizeUtils.dp2px(8.0F);
                final int newDestLeft = getWidth() - child.getWidth() - oldLeft + SizeUtils.dp2px(8.0F);
                return Math.min(Math.max(left, oldLeft), newDestLeft);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // With 0dp offsets, the top stays between paddingTop and height minus child height
                // minus paddingTop.
                final int oldTop = getPaddingTop() - SizeUtils.dp2px(0.0F);
                final int newDestTop = getHeight() - child.getHeight() - oldTop + SizeUtils.dp2px(0.0F);
                return Math.min(Math.max(top, oldTop), newDestTop);
            }

            //当手指拿起时会被调用
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // For example, with centerX 540 and a 150px child: at left 400 the center is 475,
                // so it settles at 0. At left 500 the center is 575, so it settles at 930.
                if (releasedChild == mContainer) {
                    boolean left = true;
                    int newLeft;
                    //判断child的中心点是否在父布局中心点的左侧
                    if ((releasedChild.getLeft() + (releasedChild.getMeasuredWidth() / 2)) < centerX) {
                        //还原到左边：设置left值为左边界的值
                        newLeft = -SizeUtils.dp2px(0.0F);
                    } else {
                        //吸附到右边：设置left为屏宽减去view宽度
                        newLeft = getMeasuredWidth() - releasedChild.getMeasuredWidth() + SizeUtils.dp2px(0.0F);
                        left = false;
                    }

                    // The current top is kept, so the snap is horizontal only.
                    offsetTop = mContainer.getTop();
                    LogUtils.d("--onViewReleased offsetTop == " + offsetTop);
                    offsetLeft = newLeft;
                    // This only starts the animation. computeScroll keeps it going after the
                    // invalidate below.
                    mHelper.settleCapturedViewAt(newLeft, offsetTop);
                    if (listener != null) {
                        // Reports the target position, before the animation finishes.
                        listener.onDragRelease(releasedChild, left, offsetLeft, offsetTop);
                    }
                    //必须调用，让动画得以执行
                    invalidate();
                }
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                if (changedView == mContainer) {
                    offsetTop = mContainer.getTop();
                    offsetLeft = mContainer.getLeft();
                }
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // Any positive value marks the child as draggable on this axis for the helper's
                // touch-slop checks.
                return 1;
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return 1;
            }
        });
    }

    /**
     * Set in onSizeChanged. While it is still 0, a release puts the center at or past it in most
     * cases, so the view snaps right.
     */
    private int centerX = 0;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
    }

    /**
     * Runs each frame after invalidate. continueSettling advances the settling view one step and
     * returns true while it is still moving.
     */
    @Override
    public void computeScroll() {
        //需要在此方法中continueSettling
        if (mHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children only exist once inflation has finished, so the lookup has to wait until here.
        mContainer = findViewById(R.id.iv_menu);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper sees every event first, including ACTION_DOWN, so its pointer state stays
        // current.
        boolean shouldIntercept = mHelper.shouldInterceptTouchEvent(ev);
        float x = ev.getX();
        switch (ev.getAction()) {
            //按下时记录坐标
            case MotionEvent.ACTION_DOWN:
                startX = x;
                break;
            // A 1px threshold takes over sooner than the helper's own touch slop.
            case MotionEvent.ACTION_MOVE:
                //若手指在可拖动的 view 上水平移动距离超过1px，就拦截事件触发拖动
                if (Math.abs(x - startX) > 1.0F && mHelper.isViewUnder(mContainer, (int) x, (int) ev.getY())) {
                    shouldIntercept = true;
                }
                break;
        }
        return shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mHelper.processTouchEvent(event);
        boolean superResult = super.onTouchEvent(event);

        // Keeps consuming events while the finger is over the captured view. When nothing is
        // captured, the view is null and the check fails.
        if (mHelper.isViewUnder(mHelper.getCapturedView(), (int) event.getX(), (int) event.getY())) {
            return true;
        }
        return superResult;
    }

    /**
     * Replaces the single listener, and null clears it.
     */
    public void setOnDragViewTouchedListener(OnDragReleaseListener listener) {
        this.listener = listener;
    }

    /**
     * onDragStart comes from tryCaptureView. onDragRelease receives the snap side and target
     * offsets.
     */
    public interface OnDragReleaseListener {
        /**
         * 开始拖动时回调
         */
        void onDragStart(View child);

        /**
         * 释放后回调
         *
         * @param leftSide true在左侧，false在右侧
         */
        void onDragRelease(View child, boolean leftSide, int offsetLeft, int offsetTop);
    }

}
