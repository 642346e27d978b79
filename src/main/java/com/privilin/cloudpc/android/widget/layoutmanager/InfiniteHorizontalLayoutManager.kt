/*
 * Lays out a horizontal carousel that treats `itemCount / 500` as the length of the underlying
 * list. After each layout and each scroll it scales and fades every child by its distance from the
 * center. When scrolling stops near either end, it jumps to a position near 250 that shows the
 * same underlying item. Scaling depends on `recyclerWidth`, which is set only in
 * `onLayoutCompleted`, so nothing is scaled before the first layout completes. Smooth scrolls use
 * a faster custom scroller that centers the target instead of aligning its start.
 */
package com.privilin.cloudpc.android.widget.layoutmanager

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max

/**
 * 无限滚动水平布局管理器
 */
class InfiniteHorizontalLayoutManager : LinearLayoutManager {

    private var recyclerWidth = 0

    // 缩放参数
    private val shrinkAmount = 0.2f
    /**
     * The computed scale runs from 1.0 down to 0.8 before clamping, so children end up between
     * 0.85 and 1.0.
     */
    private val centerScale = 1.1f
    private val sideScale = 0.85f

    // 透明度参数
    private val alphaMin = 0.6f
    private val alphaMax = 1.0f
    /**
     * Divided by `densityDpi` to give milliseconds per pixel: at 480 dpi that is 0.25 ms, so 1000
     * px takes about 250 ms.
     */
    private val scrollSpeedFactor = 120f
    private var enableScaling = true
    private var lastMidPoint = -1f

    constructor(context: Context) : super(context, HORIZONTAL, false)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) :
            super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        recyclerWidth = width
        if (enableScaling) {
            scaleChildViewsOptimized()
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (enableScaling) {
            scaleChildViewsOptimized()
        }
        return scrolled
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)

        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val totalItemCount = itemCount
            // Integer division: 5000 items gives 10, while fewer than 500 items gives 0 and
            // disables the reset.
            val ORIGINAL_COUNT = totalItemCount / 500  // 每页的原始项目数

            if (ORIGINAL_COUNT > 0) {
                val firstVisible = findFirstVisibleItemPosition()
                val lastVisible = findLastVisibleItemPosition()

                // 只在接近边界时才检查和重置
                if (firstVisible < ORIGINAL_COUNT || lastVisible >= totalItemCount - ORIGINAL_COUNT) {
                    val topItem = findFirstCompletelyVisibleItemPosition()
                    if (topItem != RecyclerView.NO_POSITION) {
                        // Rounds 250 up to a multiple of N and adds the item's index within the
                        // underlying list. With N=10 and `topItem` 4997 the target is 7+250=257,
                        // and with N=7 the base is 252.
                        val targetPosition = topItem % ORIGINAL_COUNT +
                                (250 + ORIGINAL_COUNT - 1) / ORIGINAL_COUNT * ORIGINAL_COUNT
                        scrollToPosition(targetPosition)
                    }
                }
            }
        }
    }
    /**
     * 设置是否启用缩放效果
     */
    fun setScalingEnabled(enabled: Boolean) {
        enableScaling = enabled
        // The new layout pass reapplies scaling through `onLayoutCompleted`; when scaling is
        // disabled, children keep the scale and alpha they last received.
        requestLayout()
    }

    /**
     * 优化的缩放算法
     */
    private fun scaleChildViewsOptimized() {
        // Returns early before the first completed layout, while the width is still 0, or when
        // there are no children.
        if (recyclerWidth <= 0 || childCount == 0) return

        val recyclerCenterX = recyclerWidth / 2f

        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue

            val childLeft = getDecoratedLeft(child)
            val childRight = getDecoratedRight(child)
            val childCenter = (childLeft + childRight) / 2f
            val distanceToCenter = abs(recyclerCenterX - childCenter)

            // Passes the full width, so the distance is normalized by half the width. With width
            // 1000, a child centered at 250 gets 0.5, which gives scale 0.9 and alpha 0.68.
            val position = calculateScaleOptimized(distanceToCenter, recyclerWidth.toFloat())
            val alpha = calculateAlphaOptimized(position)

            applyTransformations(child, position, alpha)
        }
    }

    /**
     * 优化的缩放计算
     */
    private fun calculateScaleOptimized(distance: Float, halfWidth: Float): Float {
        // Guards the division; the caller already returns early when the width is not positive.
        if (halfWidth <= 0) return centerScale

        val normalizedDistance = (distance / (halfWidth / 2f)).coerceIn(0f, 1f)
        val position = 1f - normalizedDistance * shrinkAmount

        return position.coerceIn(sideScale, centerScale)
    }

    /**
     * 优化的透明度计算
     */
    private fun calculateAlphaOptimized(scale: Float): Float {
        val scaleRange = centerScale - sideScale
        val alphaRange = alphaMax - alphaMin
        // Maps the scale linearly to alpha, so 0.85 gives 0.6 and 1.0 gives 0.84.
        return (alphaMin + (scale - sideScale) / scaleRange * alphaRange)
            .coerceIn(alphaMin, alphaMax)
    }

    /**
     * 合并变换操作
     */
    private fun applyTransformations(child: View, scale: Float, alpha: Float) {
        child.scaleX = scale
        child.scaleY = scale
        child.alpha = alpha
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return super.computeScrollVectorForPosition(targetPosition)
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // Builds a new scroller for each request, because a `SmoothScroller` is tied to a single
        // run.
        val scroller = createOptimizedSmoothScroller(recyclerView)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    /**
     * 优化的平滑滚动器
     */
    private fun createOptimizedSmoothScroller(recyclerView: RecyclerView): LinearSmoothScroller {
        return object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START

            override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return scrollSpeedFactor / displayMetrics.densityDpi
            }

            override fun calculateTimeForDeceleration(dx: Int): Int {
                // Halves the default deceleration time, with a floor of 150 ms.
                return max(150, super.calculateTimeForDeceleration(dx) / 2)
            }

            // 居中对齐
            override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
                val dx = super.calculateDxToMakeVisible(view, snapPreference)
                // 计算并应用居中偏移
                return dx + (recyclerView.width - view.width) / 2
            }
        }
    }
}
