/*
 * Teaches a mouse swipe: the user drags a mouse icon onto a target image, after a demo APNG has
 * played once. initView passes the mouse and target views to BaseGuideView and schedules the demo.
 * A completed drag arrives in onDragSuccess, which latches dragSuccess, records the icon's screen
 * position and, after DELAY, swaps in the success animation and its buttons. While dragSuccess is
 * set, checkBoundaries skips the base check, and onLayout keeps the icon at the recorded spot.
 */
package com.privilin.cloudpc.android.widget.guide

import com.github.penfeizhou.animation.apng.APNGDrawable
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * Description: 鼠标滑动，仅教导
 */
class MouseSwipeGuidePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseGuideView(context, attrs) {

    /**
     * Screen coordinates of the mouse icon, captured on drag success; they stay 0,0 until then,
     * which onLayout reads as nothing captured.
     */
    private val mouseLocation = IntArray(2)
    private lateinit var successView: ImageView
    /**
     * Latched true on success so later boundary checks are skipped; only the once-more button
     * clears it.
     */
    private var dragSuccess: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.view_mouse_swipe
    }

    override fun initView() {
        super.initView()
        successView = findViewById(R.id.img_success)!!
        val animation: ImageView = findViewById(R.id.iv_animation)!!
        val mouse: ImageView = findViewById(R.id.iv_mouse)!!
        val target: ImageView = findViewById(R.id.iv_target)!!
        val tips: TextView = findViewById(R.id.tv_tips)!!
        tips.text = Html.fromHtml(
            StringUtils.getString(R.string.mouse_swipe_tips, null)
        )
        setDragView(mouse)
        setDragTargetView(target)
        // The demo starts after half of DELAY, posted on the animation view so it runs later on
        // the UI thread.
        animation.postDelayed({ startMouseAnimation(animation) }, DELAY / 2)
    }

    /**
     * 播放操作引导动画
     */
    fun startMouseAnimation(animation: ImageView) {
        val ani = APNGDrawable.fromResource(context, R.raw.mouse_swipe)
        ani.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)
                animation.visibility = View.INVISIBLE
            }
        })
        animation.setImageDrawable(ani)
        // Rewinds to the first frame before starting, so each call plays the demo from the
        // beginning; when it ends, the callback hides the view instead of leaving the last frame
        // on screen.
        ani.reset()
        ani.start()
    }

    override fun checkBoundaries(mDragView: View, mDragTargetView: View) {
        // Once the drag has succeeded the base check is not run, so the success sequence cannot
        // fire twice.
        if (dragSuccess) return
        super.checkBoundaries(mDragView, mDragTargetView)
    }

    override fun onDragSuccess() {
        // Set before the base call, so any checkBoundaries reached from here on returns early.
        dragSuccess = true
        super.onDragSuccess()
        val target: ImageView = findViewById(R.id.iv_target)!!
        val mouse: ImageView = findViewById(R.id.iv_mouse)!!
        val tips: TextView = findViewById(R.id.tv_tips)!!
        // Records where the icon was dropped, so later layouts keep it there instead of resetting
        // it.
        mouse.getLocationOnScreen(mouseLocation)
        LogUtils.d("onDragSuccess: mouseLocation = ${mouseLocation[0]} , ${mouseLocation[1]}")
        target.setImageResource(R.mipmap.ic_mouse_swipe_success)
        val nextStepBtn: ShapeTextView = findViewById(R.id.tv_next_step)!!
        val animation: ImageView = findViewById(R.id.iv_animation)!!
        // After DELAY the drag views are hidden and the success APNG and navigation row appear;
        // the button listeners are attached only at that point.
        target.postDelayed({
            animation.visibility = View.INVISIBLE
            mouse.visibility = View.GONE
            target.visibility = View.INVISIBLE
            tips.visibility = View.INVISIBLE
            successView.visibility = View.VISIBLE
            val ani = APNGDrawable.fromResource(context, R.raw.guide_success)
            successView.setImageDrawable(ani)
            ani.start()
            val layThree: LinearLayout = findViewById(R.id.ll_success_nav)!!
            layThree.visibility = View.VISIBLE
            val onceMoreBtn: ShapeTextView = findViewById(R.id.tv_once_more)!!
            onceMoreBtn.setOnClickListener {
                // Cleared before onceMore so the next drag is checked again; mouseLocation keeps
                // its captured value.
                dragSuccess = false
                onceMore()
            }
            nextStepBtn.setOnClickListener {
                nextStep()
            }
        }, DELAY)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs only when both captured coordinates are positive. Example: icon captured at (300,
        // 800) with its parent at (0, 200) on screen gives x = 300, y = 600 inside the parent.
        if (mouseLocation[0] > 0 && mouseLocation[1] > 0) {
            val ivMouse: ImageView = findViewById(R.id.iv_mouse)!!
            // Screen coordinates are converted to the parent's coordinates for the view's x/y.
            val parentLocation = IntArray(2)
            (ivMouse.parent as View).getLocationOnScreen(parentLocation)
            ivMouse.x = (mouseLocation[0] - parentLocation[0]).toFloat()
            ivMouse.y = (mouseLocation[1] - parentLocation[1]).toFloat()
            LogUtils.d("onLayout: ivMouse = $ivMouse")
            ivMouse.invalidate()
        }
    }
}
