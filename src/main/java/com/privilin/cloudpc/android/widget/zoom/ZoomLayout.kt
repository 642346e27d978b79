package com.privilin.cloudpc.android.widget.zoom

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Shows its first child scaled by zoom (1 = fit) and moved by (panX, panY). Pan is in the
 * child's own unscaled pixels: 0 shows its top-left corner, and it runs down to
 * -(childSize * zoom - viewSize) / zoom, so the content never leaves a gap at an edge.
 */
class ZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var zoom: Float = 1f
        private set

    /** The scale applied to the child; the same as zoom. */
    val realZoom: Float
        get() = zoom

    var panX: Float = 0f
        private set
    var panY: Float = 0f
        private set

    private var panAnimator: ValueAnimator? = null

    /** Zooms keeping the point at the middle of the view in place. */
    fun zoomTo(zoom: Float, animate: Boolean) {
        stopAutoPan()
        val newZoom = zoom.coerceIn(MIN_ZOOM, MAX_ZOOM)
        val centerX = width / 2f / this.zoom - panX
        val centerY = height / 2f / this.zoom - panY
        this.zoom = newZoom
        setPan(width / 2f / newZoom - centerX, height / 2f / newZoom - centerY)
    }

    fun panTo(x: Float, y: Float, animate: Boolean) {
        stopAutoPan()
        if (!animate) {
            setPan(x, y)
            return
        }
        val startX = panX
        val startY = panY
        panAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            addUpdateListener {
                val f = it.animatedValue as Float
                setPan(startX + (x - startX) * f, startY + (y - startY) * f)
            }
            start()
        }
    }

    fun panBy(dx: Float, dy: Float, animate: Boolean) {
        panTo(panX + dx, panY + dy, animate)
    }

    /** Stops a pan that is still animating. */
    fun stopAutoPan() {
        panAnimator?.cancel()
        panAnimator = null
    }

    private fun setPan(x: Float, y: Float) {
        val child = if (childCount > 0) getChildAt(0) else null
        val childW = (child?.width ?: width).toFloat()
        val childH = (child?.height ?: height).toFloat()
        val minX = if (childW * zoom > width) -(childW * zoom - width) / zoom else 0f
        val minY = if (childH * zoom > height) -(childH * zoom - height) / zoom else 0f
        panX = x.coerceIn(minX, 0f)
        panY = y.coerceIn(minY, 0f)
        applyTransform()
    }

    private fun applyTransform() {
        val child = if (childCount > 0) getChildAt(0) else return
        child.pivotX = 0f
        child.pivotY = 0f
        child.scaleX = zoom
        child.scaleY = zoom
        child.translationX = panX * zoom
        child.translationY = panY * zoom
    }

    /**
     * Follows the cloud mouse cursor at ([x], [y]) in the child's pixels: while zoomed in, the pan
     * moves just enough to keep the cursor inside the view.
     */
    fun onUpdateMousePosition(x: Int, y: Int) {
        if (zoom <= MIN_ZOOM) return
        val visibleW = width / zoom
        val visibleH = height / zoom
        val newX = if (x < -panX) -x.toFloat() else if (x > -panX + visibleW) -(x - visibleW) else panX
        val newY = if (y < -panY) -y.toFloat() else if (y > -panY + visibleH) -(y - visibleH) else panY
        if (newX != panX || newY != panY) panTo(newX, newY, false)
    }

    /** The object that holds the zoom state (this layout itself). */
    fun getEngine(): ZoomLayout = this

    /** Re-applies zoom and pan after the container was resized to [width] x [height]. */
    fun setContainerSize(width: Int, height: Int, applyTransformation: Boolean) {
        if (applyTransformation) setPan(panX, panY)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setPan(panX, panY)
    }

    companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 4f
    }
}
