/*
 * Provides a floating zoom panel for a ZoomLayout. The panel collapses to a single button and
 * expands to a panel with a drag handle and a zoom slider. setZoomLayout must be called before the
 * slider or the handle affect anything, because both act through the zoomLayout reference and do
 * nothing while it is null. Slider progress 0–100 maps linearly onto zoom 1.1–4.0, and the
 * handle's position inside its area maps onto the layout's pan offset. The handle's own listener
 * and this view's intercept and touch overrides share one drag through isDragging and the last raw
 * coordinates, while a first-run tip is hidden on the first interaction and that fact is stored in
 * shared preferences.
 */
package com.privilin.cloudpc.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.widget.zoom.ZoomLayout
import com.privilin.cloudpc.mobile.R
import kotlin.math.abs
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * 缩放控制 View
 */
class ZoomControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var dragButton: View? = null
    /**
     * Area the drag handle moves in. Its width bounds horizontal travel, and its height is used
     * only when bottomSliderArea is missing.
     */
    private var dragArea: View? = null
    /**
     * Parent of the seek bar in the inflated layout. Its top edge, measured from dragArea's top,
     * caps the handle's vertical travel so the handle stays above the slider.
     */
    private var bottomSliderArea: View? = null
    private var zoomSeekBar: SeekBar? = null
    private var tvZoomValue: TextView? = null
    private var tvZoomLabel: TextView? = null
    private var tipContainer: LinearLayout? = null
    private var ivZoomButton: ImageView? = null
    private var expandedContainer: LinearLayout? = null

    /**
     * Target of zoom and pan commands. It is null until setZoomLayout runs, and every zoom or pan
     * call is skipped while it is null.
     */
    private var zoomLayout: ZoomLayout? = null

    /**
     * True from the handle's ACTION_DOWN until UP or CANCEL. It is read by onInterceptTouchEvent,
     * onTouchEvent and onLayout, so a layout pass during a drag leaves the handle where it was
     * dragged.
     */
    private var isDragging = false
    /**
     * Raw screen coordinates of the previous touch event. Each MOVE takes the difference to the
     * current raw coordinates as its step and then overwrites them, in both the button listener
     * and onTouchEvent.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Set by the first drag, slider touch or slider change. It guards hideTipIfNeeded so the
     * preference write happens once, until resetTip or resetToDefault clear it.
     */
    private var hasUserInteracted = false
    private var isTipShown = true
    /**
     * Changed only by setCollapsedState and setExpandedState. setZoomButtonVisibility ignores
     * calls while it is true.
     */
    var isExpanded = false
        private set

    // 缩放参数
    private val minZoom = 1.1f
    /**
     * Slider progress p maps to minZoom + (maxZoom - minZoom) * p / 100, so 0 gives 1.1, 100 gives
     * 4.0 and 50 gives 2.55. updateZoom and setZoomLayout apply the inverse mapping.
     */
    private val maxZoom = 4.0f

    // 缩放变化监听器
    var onZoomChangedListener: ((Float) -> Unit)? = null
    // 缩放按钮点击回调
    var onZoomButtonClickListener: (() -> Unit)? = null
    // 平移变化监听器
    var onPanChangedListener: (() -> Unit)? = null
    // 外部点击回调
    var onOutsideClickListener: (() -> Unit)? = null

    init {
        // Inflates into this FrameLayout itself, so the findViewById calls in initViews search the
        // inflated children.
        View.inflate(context, R.layout.view_zoom_control, this)
        initViews()
    }

    /**
     * Looks up the children, then wires the handle, slider and button, and ends in the collapsed
     * state. The slider setup sets a default progress without touching zoomLayout, which is not
     * known yet.
     */
    private fun initViews() {
        dragButton = findViewById(R.id.drag_button)
        dragArea = findViewById(R.id.drag_area)
        zoomSeekBar = findViewById(R.id.zoom_seekbar)
        tvZoomValue = findViewById(R.id.tv_zoom_value)
        tvZoomLabel = findViewById(R.id.tv_zoom_label)
        tipContainer = findViewById(R.id.ll_tip_container)
        ivZoomButton = findViewById(R.id.iv_zoom_button)
        expandedContainer = findViewById(R.id.ll_expanded_container)

        // 获取底部滑块区域（包含文字和滑块的容器）
        bottomSliderArea = zoomSeekBar?.parent as? View

        // 设置拖动按钮
        setupDragButton()

        // 设置 SeekBar
        setupZoomSeekBar()

        // 设置缩放按钮点击事件
        setupZoomButton()

        // 初始化为收起状态
        setCollapsedState()
    }

    /**
     * 重置拖动按钮到容器中心
     */
    private fun resetDragButton() {
        // Places the handle's centre at the middle of the usable area. It runs from onLayout after
        // a size change and from resetToDefault. Example: width 300 and height 200 with a 40×40
        // handle give x = 150 - 20 = 130 and y = 100 - 20 = 80.
        if (dragButton == null || dragArea == null) return

        // 获取容器的宽高
        val containerWidth = dragArea!!.width.toFloat()
        // 容器高度 = 从顶部到底部滑块区域的顶部
        // 如果底部滑块区域存在，使用它的顶部位置；否则使用容器高度
        val containerHeight = if (bottomSliderArea != null) {
            // 计算从容器顶部到底部滑块区域顶部的距离
            (bottomSliderArea!!.top - dragArea!!.top).toFloat()
        } else {
            dragArea!!.height.toFloat()
        }

        // 使用容器的绝对边界（左上角为原点）
        val absoluteLeft = 0f
        val absoluteTop = 0f
        val absoluteRight = containerWidth
        val absoluteBottom = containerHeight

        // 计算容器中心
        val centerX = (absoluteRight + absoluteLeft) / 2f
        val centerY = (absoluteBottom + absoluteTop) / 2f

        // 设置拖动按钮的位置（中心点）
        dragButton!!.x = centerX - dragButton!!.width / 2f
        dragButton!!.y = centerY - dragButton!!.height / 2f
    }

    /**
     * 设置拖动按钮触摸监听
     */
    private fun setupDragButton() {
        if (dragButton == null) return

        // Returning true for DOWN makes the handle receive the rest of the gesture. MOVE events
        // are ignored until DOWN has set isDragging.
        dragButton!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    EventReporter.report(ReportEvent.A_STREAMING_ZOOM_PANEL_DRAG)
                    isDragging = true
                    lastX = event.rawX
                    lastY = event.rawY
                    // 拖动时请求父容器不拦截事件
                    v.parent?.requestDisallowInterceptTouchEvent(true)
                    // 拖动前停止平滑平移
                    zoomLayout?.stopAutoPan()
                    // Hides the tip on the first touch, even if the finger never moves.
                    hideTipIfNeeded()
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isDragging) {
                        // Consumes the event without moving anything when the area is missing.
                        if (dragArea == null) return@setOnTouchListener true
                        // 请求父容器不拦截事件，确保拖动流畅
                        v.parent?.requestDisallowInterceptTouchEvent(true)
                        val deltaX = event.rawX - lastX
                        val deltaY = event.rawY - lastY

                        // 获取容器的绝对边界
                        val containerWidth = dragArea!!.width.toFloat()
                        val containerHeight = if (bottomSliderArea != null) {
                            // 使用底部滑块区域的top位置作为容器高度
                            (bottomSliderArea!!.top - dragArea!!.top).toFloat()
                        } else {
                            dragArea!!.height.toFloat()
                        }

                        // 计算拖动按钮中心点的边界（左上角为原点）
                        val halfWidth = v.width / 2f
                        val halfHeight = v.height / 2f
                        // The centre bounds keep the whole handle inside the area. For example, a
                        // 300-wide area with a 40-wide handle allows centres from 20 to 280.
                        val minCenterX = halfWidth + 0f
                        val maxCenterX = containerWidth - halfWidth
                        val minCenterY = 0f + halfHeight
                        val maxCenterY = containerHeight - halfHeight

                        // 当前中心点位置
                        val currentCenterX = v.x + halfWidth
                        val currentCenterY = v.y + halfHeight

                        // 计算新的中心点位置
                        val newCenterX = (currentCenterX + deltaX)
                            .coerceIn(minCenterX, maxCenterX)
                        val newCenterY = (currentCenterY + deltaY)
                            .coerceIn(minCenterY, maxCenterY)

                        // 转换为按钮的顶部位置
                        v.x = newCenterX - halfWidth
                        v.y = newCenterY - halfHeight

                        // 实时更新平移
                        handlePanUpdate(newCenterX, newCenterY, minCenterX, maxCenterX, minCenterY, maxCenterY)

                        hideTipIfNeeded()
                        // These are updated even when clamping dropped part of the step, so moving
                        // back responds at once instead of first covering the overshoot.
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    true
                }

                // Ends the drag and lets ancestors intercept again. stopAutoPan halts any panning
                // the layout was still running.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isDragging = false
                    // 恢复父容器拦截事件
                    v.parent?.requestDisallowInterceptTouchEvent(false)
                    // 松手时停止平滑平移
                    zoomLayout?.stopAutoPan()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * 拖动时拦截触摸事件
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 如果正在拖动，返回true以拦截事件，避免父容器拦截
        return if (isDragging) {
            // While a drag is active, every event passing through this container is taken here and
            // handled in onTouchEvent.
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * 在布局完成后，如果容器尺寸发生变化，重置拖动按钮
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Skipped during a drag so a relayout does not pull the handle back to the centre under
        // the finger.
        if (changed && !isDragging) {
            resetDragButton()
        }
    }

    /**
     * 拖动过程中继续处理被拦截的触摸事件
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Repeats the button listener's MOVE logic for events this container has intercepted. It
        // shares lastX, lastY and isDragging with that listener, so both paths continue the same
        // drag state.
        if (isDragging && dragButton != null && dragArea != null) {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - lastX
                    val deltaY = event.rawY - lastY

                    val containerWidth = dragArea!!.width.toFloat()
                    val containerHeight = if (bottomSliderArea != null) {
                        (bottomSliderArea!!.top - dragArea!!.top).toFloat()
                    } else {
                        dragArea!!.height.toFloat()
                    }

                    val halfWidth = dragButton!!.width / 2f
                    val halfHeight = dragButton!!.height / 2f
                    val minCenterX = halfWidth + 0f
                    val maxCenterX = containerWidth - halfWidth
                    val minCenterY = 0f + halfHeight
                    val maxCenterY = containerHeight - halfHeight

                    val currentCenterX = dragButton!!.x + halfWidth
                    val currentCenterY = dragButton!!.y + halfHeight

                    val newCenterX = (currentCenterX + deltaX)
                        .coerceIn(minCenterX, maxCenterX)
                    val newCenterY = (currentCenterY + deltaY)
                        .coerceIn(minCenterY, maxCenterY)

                    dragButton!!.x = newCenterX - halfWidth
                    dragButton!!.y = newCenterY - halfHeight

                    handlePanUpdate(newCenterX, newCenterY, minCenterX, maxCenterX, minCenterY, maxCenterY)

                    lastX = event.rawX
                    lastY = event.rawY
                    return true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isDragging = false
                    zoomLayout?.stopAutoPan()
                    return true
                }
            }
        }
        // Events outside a drag fall back to FrameLayout's default handling.
        return super.onTouchEvent(event)
    }

    /**
     * 将按钮中心位置映射到画布平移，实时更新
     */
    private fun handlePanUpdate(
        currentCenterX: Float,
        currentCenterY: Float,
        minCenterX: Float,
        maxCenterX: Float,
        minCenterY: Float,
        maxCenterY: Float
    ) {
        // Nothing is panned until setZoomLayout has supplied a layout.
        val layout = zoomLayout ?: return
        // 停止自动平移
        layout.stopAutoPan()

        val vw = layout.width.toFloat()
        val vh = layout.height.toFloat()
        val zoom = layout.realZoom
        // Content size is the first child's size times the real zoom. With no child, the layout's
        // own size is used.
        val childW = if (layout.childCount > 0) layout.getChildAt(0).width.toFloat() else vw
        val childH = if (layout.childCount > 0) layout.getChildAt(0).height.toFloat() else vh
        val contentW = childW * zoom
        val contentH = childH * zoom

        // 可拖动范围（居中时 offset=0）
        val minOffsetX = if (contentW > vw) -(contentW - vw) / zoom else 0f
        val minOffsetY = if (contentH > vh) -(contentH - vh) / zoom else 0f
        val maxOffsetX = 0f
        val maxOffsetY = 0f

        // 按钮在拖动区域中的归一化比例（0~1）
        val rangeX = maxCenterX - minCenterX
        val rangeY = maxCenterY - minCenterY
        // The ratio is the handle's position across its travel. A zero range, which happens when
        // the handle fills the area, pins the ratio at 0.5.
        val ratioX = if (rangeX > 0f) ((currentCenterX - minCenterX) / rangeX).coerceIn(0f, 1f) else 0.5f
        val ratioY = if (rangeY > 0f) ((currentCenterY - minCenterY) / rangeY).coerceIn(0f, 1f) else 0.5f

        // Ratio 0 (handle at the left or top) targets offset 0, and ratio 1 targets minOffset.
        // With minOffsetX = -500, a ratio of 0.5 gives -250.
        val targetOffsetX = (maxOffsetX - (maxOffsetX - minOffsetX) * ratioX)
        val targetOffsetY = (maxOffsetY - (maxOffsetY - minOffsetY) * ratioY)

        // 使用平滑平移设置画布偏移（避免生硬跳动）
        val startX = layout.panX
        val startY = layout.panY
        // Steps are measured from the layout's current pan, so each move event closes most of the
        // remaining gap instead of jumping.
        val deltaXAxis = targetOffsetX - startX
        val deltaYAxis = targetOffsetY - startY
        val snapThreshold = 0.3f // 小于0.3直接对齐
        // Both axes must be within 0.3 of the target to snap; panTo then sets the target exactly.
        if (abs(deltaXAxis) < snapThreshold && abs(deltaYAxis) < snapThreshold) {
            layout.panTo(targetOffsetX, targetOffsetY, false)
        } else {
            val easing = 0.95f // 每次推进95%距离，收尾由阈值直接贴齐
            // Example: current pan 0 and target -250 give a step of -237.5, which leaves 12.5 for
            // the next move event to close.
            val stepX = deltaXAxis * easing
            val stepY = deltaYAxis * easing
            if (abs(stepX) > 0.005f || abs(stepY) > 0.005f) {
                layout.panBy(stepX, stepY, false)
            }
        }

        // 通知平移变化
        onPanChangedListener?.invoke()
    }

    /**
     * 隐藏提示（如果需要）
     */
    private fun hideTipIfNeeded() {
        // Acts once per interaction cycle. It hides the tip and stores the flag that showTip reads
        // back from the same preferences file and key.
        if (!hasUserInteracted) {
            hasUserInteracted = true
            tipContainer?.visibility = View.GONE
            isTipShown = false
            // 保存状态
            SpHelper.getInstance("spInfo")
                .putBoolean("sp_zoom_control_tip_shown", true, false)
        }
    }

    /**
     * 设置缩放按钮点击事件
     */
    private fun setupZoomButton() {
        // Reports the click and then calls the external listener. The button does not change the
        // expanded state itself, so expanding or collapsing is left to that listener.
        ivZoomButton?.setOnClickListener {
            EventReporter.report(ReportEvent.A_STREAMING_ZOOM_BTN_CLICK)
            onZoomButtonClickListener?.invoke()
        }
    }

    /**
     * 设置收起状态
     */
    fun setCollapsedState() {
        // Also called during construction, before any layout params are assigned, so only
        // visibilities change then. Later calls resize the view to a square of the collapsed
        // dimension.
        isExpanded = false
        expandedContainer?.visibility = View.GONE
        ivZoomButton?.visibility = View.VISIBLE
        // 切换为收起状态时设置自身的LayoutParams
        val lp = layoutParams
        if (lp != null && ivZoomButton != null) {
            val collapsedSize = resources.getDimensionPixelSize(R.dimen.dp_32_54)
            lp.width = collapsedSize
            lp.height = collapsedSize
            // Reassigning layoutParams is what makes the new size take effect.
            layoutParams = lp
            LogUtils.d(
                "ZoomControlView",
                "setCollapsedState: 设置宽高为 $collapsedSize x $collapsedSize, 当前位置: ($left, $top)"
            )
        }
        // 重新测量和布局以确保位置正确
        requestLayout()
        invalidate()
    }

    /**
     * 设置展开状态
     */
    fun setExpandedState() {
        LogUtils.d(
            "ZoomControlView",
            "setExpandedState: expandedContainer=$expandedContainer, ivZoomButton=$ivZoomButton, current visibility=$visibility"
        )
        // Set before the posted check, which reads it to tell whether the view is still meant to
        // be expanded.
        isExpanded = true
        expandedContainer?.visibility = View.VISIBLE
        ivZoomButton?.visibility = View.GONE
        LogUtils.d(
            "ZoomControlView",
            "setExpandedState: expandedContainer.visibility=${expandedContainer?.visibility}, ivZoomButton.visibility=${ivZoomButton?.visibility}"
        )
        // 确保ZoomControlView本身可见
        if (visibility != View.VISIBLE) {
            // Forces the whole control visible, since showing only the inner container has no
            // effect while this view itself is hidden.
            visibility = View.VISIBLE
        }
        // 切换为展开状态时设置自身的LayoutParams
        val lp = layoutParams
        if (lp != null) {
            // Unlike the collapsed resize, this one does not require ivZoomButton to exist.
            val width = resources.getDimensionPixelSize(R.dimen.dp_200_320)
            val height = resources.getDimensionPixelSize(R.dimen.dp_147_236)
            lp.width = width
            lp.height = height
            layoutParams = lp
            LogUtils.d("ZoomControlView", "setExpandedState: 设置宽高为 ${width} x ${height}")
        }
        // 重新测量和布局以确保位置正确
        requestLayout()
        invalidate()
        // 强制更新可见性
        post {
            LogUtils.d(
                "ZoomControlView",
                "setExpandedState post: expandedContainer.visibility=${expandedContainer?.visibility}, ivZoomButton.visibility=${ivZoomButton?.visibility}, isExpanded=$isExpanded"
            )
            // 确保状态正确
            if (isExpanded && (expandedContainer == null || expandedContainer?.visibility != View.VISIBLE)) {
                LogUtils.d("ZoomControlView", "setExpandedState: 状态未生效，重新设置")
                expandedContainer?.visibility = View.VISIBLE
                ivZoomButton?.visibility = View.GONE
                requestLayout()
            }
        }
    }

    /**
     * 获取缩放按钮的可见性
     */
    fun getZoomButtonVisibility(): Int {
        // Reports GONE when the button view is absent.
        return ivZoomButton?.visibility ?: View.GONE
    }

    /**
     * 设置缩放按钮的可见性（仅在收起状态时生效）
     */
    fun setZoomButtonVisibility(visibility: Int) {
        // While expanded the button stays hidden, so requests are dropped rather than deferred.
        if (!isExpanded) {
            ivZoomButton?.visibility = visibility
        }
    }

    /**
     * 设置缩放 SeekBar
     */
    private fun setupZoomSeekBar() {
        // The default progress of 32 set after this listener gives 1.1 + 2.9 * 0.32 = 2.028.
        // Because it is a programmatic change, it neither zooms nor updates the text.
        zoomSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags drive the zoom. Programmatic progress changes from updateZoom,
                // setZoomLayout and resetToDefault arrive with fromUser false, so they do not
                // zoom, update the text or notify.
                if (fromUser) {
                    // 将进度转换为缩放倍数
                    val zoom = minZoom + (maxZoom - minZoom) * (progress / 100f)
                    zoomLayout?.zoomTo(zoom, false)
                    updateZoomValue(zoom)
                    hideTipIfNeeded()
                    onZoomChangedListener?.invoke(zoom)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                hideTipIfNeeded()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Recomputes the final zoom from the progress so it is reported once per release,
                // not on every change.
                val zoom = minZoom + (maxZoom - minZoom) * (seekBar!!.progress / 100f)
                EventReporter.reportWithExtend(
                    ReportEvent.A_STREAMING_ZOOM_PANEL_SET_ZOOM,
                    "zoom", zoom.toString()
                )
            }
        })

        // 设置默认值
        zoomSeekBar?.progress = 32 // 对应 2.0x
    }

    /**
     * 更新缩放值显示
     */
    private fun updateZoomValue(zoom: Float) {
        // Formats with one decimal place, so 2.028 shows as 2.0, followed by a suffix after the
        // number.
        val zoomText = String.format("%.1f倍", zoom)
        // Pads use size 14 for both digits and suffix, and other devices use 12.
        val isPad = AppDeviceUtils.isPad
        // 使用FontUtils处理数字和倍数的字体
        val fontSize = if (isPad) 14 else 12
        val spannableString = FontUtils.formatNumericText(
            context = context,
            input = zoomText,
            digitSize = fontSize,
            otherSize = fontSize,
            isDigitBold = false,
            isOtherBold = false
        )
        tvZoomValue?.text = spannableString
    }

    /**
     * 重置为默认状态
     */
    fun resetToDefault() {
        // Recentres the handle and clears the interaction flag, so the next interaction writes the
        // preference again. It also hides the tip and shows the minimum zoom at progress 0, but
        // zoomLayout itself is not zoomed.
        resetDragButton()
        hasUserInteracted = false
        tipContainer?.visibility = View.GONE
        isTipShown = false
        updateZoomValue(minZoom)
        zoomSeekBar?.progress = 0
    }

    /**
     * 重置提示显示状态
     */
    fun resetTip() {
        // Hides the tip without clearing the stored preference; only showTip can show it again.
        hasUserInteracted = false
        tipContainer?.visibility = View.GONE
        isTipShown = false
    }

    /**
     * 设置 ZoomLayout 关联并进行初始同步
     */
    fun setZoomLayout(layout: ZoomLayout) {
        zoomLayout = layout
        // Clamps the layout's zoom before mapping. For example, 2.0 gives (0.9 / 2.9) * 100 =
        // 31.03, truncated to 31, and anything below 1.1 gives 0.
        val currentZoom = layout.zoom.coerceIn(minZoom, maxZoom)
        val progress = ((currentZoom - minZoom) / (maxZoom - minZoom) * 100).toInt()
        zoomSeekBar?.progress = progress.coerceIn(0, 100)
        updateZoomValue(currentZoom)
    }

    /**
     * 显示提示
     */
    fun showTip() {
        // 检查是否已显示过提示
        val spHelper = SpHelper.getInstance("spInfo")
        // Shows the tip only while the stored flag is unset and this instance has seen no
        // interaction; otherwise the tip stays hidden.
        if (!spHelper.prefs.getBoolean("sp_zoom_control_tip_shown", false) && !hasUserInteracted) {
            tipContainer?.visibility = View.VISIBLE
            isTipShown = true
        } else {
            tipContainer?.visibility = View.GONE
            isTipShown = false
        }
    }

    /**
     * 根据当前缩放倍数更新 SeekBar 和显示值
     */
    fun updateZoom(zoom: Float) {
        // Keeps the slider and label in step with a zoom set elsewhere. For example, 5.0 is
        // clamped to 4.0 and shows progress 100. It calls neither zoomLayout nor
        // onZoomChangedListener.
        val clampedZoom = zoom.coerceIn(minZoom, maxZoom)
        val progress = ((clampedZoom - minZoom) / (maxZoom - minZoom) * 100).toInt()
        zoomSeekBar?.progress = progress.coerceIn(0, 100)

        updateZoomValue(clampedZoom)
    }
}
