/*
 * Runs a guide step that teaches a single-finger double tap. After a short delay it plays a demo
 * animation that hides itself when it ends. A touch listener on the root treats two single-finger
 * DOWNs within DELAY ms as a double tap and calls performDoubleClick on the following UP or
 * CANCEL. performDoubleClick shows the game list image, then after DELAY * 2 shows the success
 * animation and wires the navigation buttons. isClicked is shared by both parts: once set, the
 * listener ignores touches and performDoubleClick returns early.
 */
package com.privilin.cloudpc.android.widget.guide

import com.github.penfeizhou.animation.apng.APNGDrawable
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.AttributeSet
import android.view.MotionEvent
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

class MouseDoubleClickGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseGuideView(context, attrs) {

    private lateinit var successView:ImageView
    private var isClicked = false
    /**
     * Time of the first tap of a pair. It is only overwritten when a DOWN comes more than DELAY
     * after it, so the second tap never replaces it.
     */
    var lastClickTime = 0L

    override fun getLayoutResId(): Int = R.layout.view_mouse_double_click

    override fun initView() {
        super.initView()
        successView = findViewById(R.id.img_success)!!
        val tvTips = findViewById<TextView>(R.id.tv_tips)!!
        // The tips string carries HTML markup, which fromHtml turns into styled text.
        tvTips.text = Html.fromHtml(StringUtils.getString(R.string.mouse_double_click_tips, null))
        findViewById<ImageView>(R.id.iv_animation)!!.apply {
            val mouseAnimationView = this
            // The demo starts DELAY / 2 after setup.
            postDelayed({
                val drawable = APNGDrawable.fromResource(this@MouseDoubleClickGuidePanel.context, R.raw.double_click_to_open)
                drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    // Once the demo finishes, the view becomes invisible but still keeps its
                    // layout space.
                    override fun onAnimationEnd(drawable: Drawable?) {
                        super.onAnimationEnd(drawable)
                        mouseAnimationView.visibility = View.INVISIBLE
                    }
                })
                mouseAnimationView.setImageDrawable(drawable)
                // Reset before start so the demo plays from its first frame.
                drawable.reset()
                drawable.start()
            }, DELAY / 2)
        }
        // 仅检测单指双击
        findViewById<View>(R.id.root)!!.setOnTouchListener(object: OnTouchListener{
            var isDoubleClick = false

            var lastX = 0f
            var lastY = 0f
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // Returning false for multi-finger or post-success touches leaves them to other
                // handlers.
                if (isClicked || event == null || event.pointerCount > 1) {
                    return false
                }
                when (event.action) {
                    // Example: a first DOWN at time T, long after the last pair, stores T. A
                    // second DOWN at T + DELAY/2 gives a delay ≤ DELAY and marks a double tap,
                    // while a DOWN at T + DELAY + 1 starts a new pair instead.
                    MotionEvent.ACTION_DOWN -> {
                        val endTime = System.currentTimeMillis()
                        val delay = endTime - lastClickTime
                        LogUtils.d("OnTouchListener:: ACTION_DOWN delay = $delay")
                        isDoubleClick = false
                        if (delay > DELAY) {
                            lastClickTime = endTime
                        } else {
                            isDoubleClick = true
                        }
                        lastX = event.x
                        lastY = event.y
                        // Returning true only on the second DOWN claims that gesture, so its UP is
                        // delivered to this listener.
                        return isDoubleClick
                    }
                    // CANCEL also completes the double tap once the second DOWN has been seen.
                    MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                        LogUtils.d("OnTouchListener:: ACTION_UP isDoubleClick = $isDoubleClick")
                        if (isDoubleClick){
                            performDoubleClick()
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * Runs its effect at most once because of isClicked.
     */
    private fun performDoubleClick() {
        LogUtils.d("performDoubleClick isClicked = $isClicked")
        if (isClicked) {
            return
        }
        isClicked = true
        // 双击后修改view
        findViewById<ImageView>(R.id.iv_target)!!.apply {
            visibility = View.INVISIBLE
        }
        findViewById<ImageView>(R.id.iv_pc_game_list)!!.apply {
            visibility = View.VISIBLE
            this@MouseDoubleClickGuidePanel.findViewById<ImageView>(R.id.iv_mouse)!!.apply {
                visibility = View.GONE
            }
            // After DELAY * 2 the game list image goes away and the success view and navigation
            // take its place.
            postDelayed({
                visibility = View.GONE
                this@MouseDoubleClickGuidePanel.apply {
                    findViewById<TextView>(R.id.tv_tips)!!.apply {
                        visibility = View.INVISIBLE
                    }
                    successView.visibility = View.VISIBLE
                    val drawable = APNGDrawable.fromResource(context, R.raw.guide_success)
                    successView.setImageDrawable(drawable)
                    drawable.start()
                    findViewById<LinearLayout>(R.id.ll_success_nav)!!.apply {
                        visibility = View.VISIBLE
                    }
                    // The navigation buttons get their listeners only here, after the double tap
                    // succeeds.
                    findViewById<ShapeTextView>(R.id.tv_pre_step)!!.apply {
                        setOnClickListener {
                            preStep()
                        }
                    }
                    findViewById<ShapeTextView>(R.id.tv_once_more)!!.apply {
                        setOnClickListener {
                            onceMore()
                        }
                    }

                    findViewById<ShapeTextView>(R.id.tv_next_step)!!.apply {
                        setOnClickListener {
                            nextStep()
                        }
                    }
                }
            }, DELAY * 2)
        }
    }
}
