/*
 * Arranges child views in rows that wrap when the next child no longer fits the padded width,
 * optionally capped at maxLines rows. onMeasure simulates the wrapping to size the layout from the
 * children's measured sizes plus margins. onLayout repeats the wrapping with those measured sizes
 * and hands each finished row to layoutLine, which centers the row horizontally. lineCount and
 * lineHeight are fields shared by the two passes and are reset at the start of each. Children past
 * the row limit are given an empty frame.
 */
package com.privilin.cloudpc.android.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import com.privilin.cloudpc.android.R
import kotlin.math.max

class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    // Horizontal space between child views.
    private var horizontalSpacing: Int

    // Vertical space between child views.
    private var verticalSpacing: Int

    // The maximum number of lines to display. If the value is zero the number is unlimited.
    private var maxLines: Int

    init {
        // Attributes are read by index, and each defaults to zero when absent, which means no
        // spacing and an unlimited number of lines.
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout)
        horizontalSpacing = ta.getDimensionPixelSize(0, 0) // 水平间距
        verticalSpacing = ta.getDimensionPixelSize(2, 0) // 垂直间距
        maxLines = ta.getInteger(1, 0)  // 最多行数

        // The TypedArray is recycled only after all three values are read, since it cannot be used
        // after recycling.
        ta.recycle()
    }

    // The current line counts.
    private var lineCount = 0

    // The current line height.
    private var lineHeight = 0

    /**
     * The casts to MarginLayoutParams in onMeasure, onLayout and layoutLine rely on this check.
     */
    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    // This override method return the correct layout parameters.
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    // Measure the children.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val selfWidthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        val selfWidth: Int = MeasureSpec.getSize(widthMeasureSpec)
        val selfHeightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        val selfHeight: Int = MeasureSpec.getSize(heightMeasureSpec)
        // childLeft is the x offset used so far in the current row, and childTop is the top of the
        // current row, both measured without padding.
        var childLeft = 0
        var childTop = 0
        lineHeight = 0
        lineCount = 0
        val childCount = childCount
        var maxUsedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // 根据当前的宽高要求测量child的宽高
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val childWidth = child.measuredWidth +
                    MarginLayoutParamsCompat.getMarginStart(child.layoutParams as MarginLayoutParams) +
                    MarginLayoutParamsCompat.getMarginEnd(child.layoutParams as MarginLayoutParams)
            val childHeight = child.measuredHeight +
                    (child.layoutParams as MarginLayoutParams).topMargin +
                    (child.layoutParams as MarginLayoutParams).bottomMargin

            // 换行
            if (childLeft + childWidth > selfWidth - paddingLeft - paddingRight) {
                // Stop before opening a line past maxLines.
                if (maxLines > 0 && lineCount + 1 >= maxLines) break
                // The finished row's width includes the horizontalSpacing added after its last
                // child.
                maxUsedWidth = max(maxUsedWidth, childLeft)
                childTop += lineHeight + verticalSpacing
                lineHeight = childHeight
                lineCount++
                childLeft = childWidth
            } else {
                childLeft += childWidth + horizontalSpacing
                lineHeight = max(lineHeight, childHeight)
            }
            if (maxLines > 0 && lineCount >= maxLines) break
        }
        // The width is the widest row plus horizontal padding, and the height is the top of the
        // last row plus that row's height plus vertical padding.
        val width = max(maxUsedWidth, childLeft) + paddingLeft + paddingRight
        val height = childTop + lineHeight + paddingTop + paddingBottom

        // Only EXACTLY takes the parent's size, while AT_MOST and UNSPECIFIED both report the
        // content size.
        setMeasuredDimension(
            if (selfWidthMode == MeasureSpec.EXACTLY) selfWidth else width,
            if (selfHeightMode == MeasureSpec.EXACTLY) selfHeight else height)
    }

    // Layout the children.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        lineCount = 0
        val viewWidth = r - l - paddingLeft - paddingRight
        val count = childCount

        var lineTop = paddingTop
        var lineViewWidth = 0
        var lineViewHeight = 0
        // lineViews holds the index of the first child in the current row, not a count of
        // children.
        var lineViews = 0

        var i = 0
        while (i < count) {
            val childView = getChildAt(i)
            if (childView.visibility == GONE) {
                i++
                continue
            }
            val childMeasuredWidth = childView.measuredWidth
            val childMeasuredHeight = childView.measuredHeight
            val childViewParams = childView.layoutParams as MarginLayoutParams
            // lineViewWidth already includes a trailing horizontalSpacing for each child placed,
            // so the spacing counts toward the fit test.
            if (lineViewWidth + childMeasuredWidth + childViewParams.getMarginStart() + childViewParams.getMarginEnd() > viewWidth) {
                // Stop before opening a line past maxLines.
                if (maxLines > 0 && lineCount + 1 >= maxLines) break
                // The finished row covers children from lineViews up to but not including i, and
                // this child becomes the first child of the next row.
                layoutLine(lineViews, i, lineViewWidth, lineTop, lineViewHeight)
                lineTop += lineViewHeight + verticalSpacing
                lineCount++
                lineViews = i
                lineViewWidth = 0
                lineViewHeight = 0
            }

            lineViewWidth += childMeasuredWidth + childViewParams.getMarginStart() + childViewParams.getMarginEnd() + horizontalSpacing
            lineViewHeight = max(
                lineViewHeight,
                childMeasuredHeight + childViewParams.topMargin + childViewParams.bottomMargin
            )
            if (maxLines > 0 && lineCount >= maxLines) break
            i++
        }
        // Places the last open line, up to the child where the loop stopped.
        if (lineViews < i) {
            layoutLine(lineViews, i, lineViewWidth, lineTop, lineViewHeight)
        }
        // Children past the line limit get an empty frame.
        for (k in i until count) {
            getChildAt(k).layout(0, 0, 0, 0)
        }
    }

    // The line layout to help layout the children.
    private fun layoutLine(
        lineStartIndex: Int,
        lineEndIndex: Int,
        lineWidth: Int,
        lineTop: Int,
        lineHeight: Int
    ) {

        // The row's left edge is centered in the content width, for example a width of 400,
        // paddings of 10 and a lineWidth of 180 give 10 + (380 - 180) / 2 = 110.
        var currentLeft = paddingLeft + (width - paddingLeft - paddingRight - lineWidth) / 2
        for (k in lineStartIndex until lineEndIndex) {
            val child = getChildAt(k)
            // GONE children inside the range are skipped and take up no space.
            if (child.visibility == GONE) {
                continue
            }
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            val layoutParams = child.layoutParams as MarginLayoutParams
            // The start margin is always applied as the left offset, whatever the layout
            // direction.
            val left = currentLeft + layoutParams.getMarginStart()
            val top = lineTop + layoutParams.topMargin
            child.layout(left, top, left + childWidth, top + childHeight)

            currentLeft += childWidth + layoutParams.getMarginStart() + layoutParams.getMarginEnd() + horizontalSpacing
        }
    }
}
