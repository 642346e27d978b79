package com.privilin.cloudpc.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * The game screen's root: floating children (views smaller than half the layout in both
 * directions, such as the menu button) can be dragged anywhere inside it and keep the place they
 * were dragged or laid out to (layoutChild) across later layout passes. The drag listener hears
 * drags, releases and drag state changes.
 */
class DragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var dragListener: DragListener? = null
    private val positions = HashMap<Int, IntArray>()

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = isDraggable(child)

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(paddingLeft - child.width / 3, width - paddingRight - child.width * 2 / 3)

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int =
            top.coerceIn(paddingTop, (height - paddingBottom - child.height).coerceAtLeast(paddingTop))

        override fun getViewHorizontalDragRange(child: View): Int = if (isDraggable(child)) width else 0

        override fun getViewVerticalDragRange(child: View): Int = if (isDraggable(child)) height else 0

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (changedView.id != NO_ID) positions[changedView.id] = intArrayOf(left, top)
            dragListener?.onDrag(changedView)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            dragListener?.onViewReleased(releasedChild)
        }

        override fun onViewDragStateChanged(state: Int) {
            capturedView?.let { dragListener?.onViewDragStateChanged(it, state) }
            if (state == ViewDragHelper.STATE_IDLE) capturedView = null
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            capturedView = capturedChild
        }
    })

    private var capturedView: View? = null

    private fun isDraggable(child: View): Boolean =
        child.visibility == VISIBLE && child.width < width / 2 && child.height < height / 2

    fun setDragListener(listener: DragListener?) {
        dragListener = listener
    }

    /** Any drag of a floating child runs [onDrag]. */
    fun setDragListener(onDrag: () -> Unit) {
        dragListener = object : DragListener {
            override fun onDrag(view: View) = onDrag()
        }
    }

    /** Places the child with [id] at (left, top) and keeps it there on later layouts. */
    fun layoutChild(id: Int, left: Int, top: Int) {
        positions[id] = intArrayOf(left, top)
        requestLayout()
    }

    /** Like layoutChild, but moves the child at once, without waiting for a layout pass. */
    fun layoutChildImmediate(id: Int, left: Int, top: Int) {
        positions[id] = intArrayOf(left, top)
        val child = findViewById<View>(id) ?: return
        child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val position = positions[child.id] ?: continue
            child.layout(position[0], position[1], position[0] + child.measuredWidth, position[1] + child.measuredHeight)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return dragHelper.capturedView != null || super.onTouchEvent(event)
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }
}
