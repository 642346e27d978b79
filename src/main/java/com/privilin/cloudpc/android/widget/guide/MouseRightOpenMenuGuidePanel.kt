/*
 * Walks the user through a press-and-hold on a content area and shows a menu as the reward for
 * getting it right. A DOWN touch starts a main-looper timeline: after DELAY a circular progress
 * bar appears and fills 0 to 100 over LONG_PRESS_TIMEOUT, and when that ends the hold stops
 * counting. Releasing inside that window shows the menu view, then after DELAY * 2 swaps the
 * content for a success animation and buttons that call the base class's preStep, onceMore and
 * nextStep. The touch handler and the runnables share the isLongPressValid and isSucess flags, and
 * they rely on initView having assigned every lateinit view first.
 */
package com.privilin.cloudpc.android.widget.guide

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.CircularProgressBar
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

/**
 * 指引界面 -- 鼠标右键打开菜单 的引导
 */
class MouseRightOpenMenuGuidePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseGuideView(context, attrs) {

    /**
     * 动图
     */
    private lateinit var anim: ImageView
    /**
     * Second APNG image, shown alongside anim and hidden together with it when anim's animation
     * ends.
     */
    private lateinit var animProgerss: ImageView

    /**
     * 可点击内容区域
     */
    private lateinit var clickArea: View

    private lateinit var pbCircular: CircularProgressBar
    private lateinit var desc: TextView
    private lateinit var ivMouse: View
    private lateinit var successView: ImageView
    private lateinit var successNav: View
    private lateinit var nextStep: View
    /**
     * Menu image, made visible the moment a valid release is recognised and hidden again by
     * handleShowFinish.
     */
    private lateinit var meun: View

    /**
     * 识别长按的时长
     */
    companion object {
        /**
         * Progress animation length and how long a hold stays valid once the progress bar is
         * shown.
         */
        const val LONG_PRESS_TIMEOUT = 2000L
    }

    /**
     * Main-looper handler that carries every delayed step of the gesture, so the runnables and the
     * touch handler never run at the same time.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 长按的是否有效
     */
    private var isLongPressValid = true

    /**
     * 长按事件
     */
    private val longPressRunnable = Runnable { handleLongPressTimeout() }

    /**
     * 显示进度条
     */
    private val showProgress = Runnable { handleShowProgress() }


    /**
     * 是否成功
     */
    private var isSucess = false

    /**
     * Only DOWN, UP and CANCEL are handled, and MOVE is ignored, so sliding the finger around does
     * not reset the hold.
     */
    private fun eventAction(event: MotionEvent?) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isSucess) return
                // The hold is not valid yet. It only becomes valid once handleShowProgress runs,
                // so a quick tap released before DELAY does not count.
                isLongPressValid = false
                handler.postDelayed(showProgress, DELAY.toLong());
            }

            MotionEvent.ACTION_CANCEL -> {
                // Drops the pending progress and timeout runnables, so a cancelled gesture cannot
                // later show the progress bar or fire the timeout.
                handler.removeCallbacks(showProgress)
                handler.removeCallbacks(longPressRunnable)
                clickArea.isPressed = false
                pbCircular.visibility = View.GONE
                stopProgressAnimation()
            }

            // With the press at t = 0, a release between DELAY and DELAY + 2000 ms finds
            // isLongPressValid true and succeeds. A release earlier or later finds it false.
            MotionEvent.ACTION_UP -> {
                if (isSucess) return
                clickArea.isPressed = false
                if (isLongPressValid) {
                    meun.visibility = View.VISIBLE
                    // 显示成功
                    isSucess = true
                    // showFinish is not cancelled by the removals below, so the success screen
                    // still appears after a valid release.
                    handler.postDelayed(showFinish, DELAY * 2);
                }
                handler.removeCallbacks(showProgress)
                handler.removeCallbacks(longPressRunnable)
                pbCircular.visibility = View.GONE
                stopProgressAnimation()
            }
        }
    }


    override fun getLayoutResId(): Int = R.layout.view_mouse_right_open_meun

    override fun initView() {
        super.initView()
        anim = findViewById(R.id.iv_anim)!!
        animProgerss = findViewById(R.id.iv_mouse_anim)!!
        clickArea = findViewById(R.id.fl_file)!!
        pbCircular = findViewById(R.id.progressbar)!!
        desc = findViewById(R.id.tv_desc)!!
        ivMouse = findViewById(R.id.iv_mouse_cursor)!!
        successView = findViewById(R.id.img_success)!!
        successNav = findViewById(R.id.ll_success_nav)!!
        findViewById<ShapeTextView>(R.id.tv_pre_step)!!.setOnClickListener { handlePreStepClick(it) }
        findViewById<ShapeTextView>(R.id.tv_once_more)!!.setOnClickListener { handleOnceMoreClick(it) }
        nextStep = findViewById(R.id.tv_next_step)!!
        nextStep.setOnClickListener { handleNextStepClick(it) }
        meun = findViewById(R.id.iv_meun)!!


        // 设置颜色
        val spannableString = SpannableString(desc.text.toString())
        val color = Color.parseColor("#6DDCFC")
        // 设置前景色的Span
        val foregroundColorSpan = ForegroundColorSpan(color)
        // Colours characters 0 to 3 (end index is exclusive). setSpan throws if the description
        // text is shorter than these ranges.
        spannableString.setSpan(foregroundColorSpan, 0, 4, 0)

        val color1 = Color.parseColor("#6DDCFC")
        val foregroundColorSpan1 = ForegroundColorSpan(color1)
        // Colours characters 8 to 10, so the description text must be at least 11 characters long.
        spannableString.setSpan(
            foregroundColorSpan1, 8, 11, 0
        )

        // 应用Span到TextView

        desc.text = spannableString
        // 动图控制
        val source = com.github.penfeizhou.animation.loader.ResourceStreamLoader(mContext, R.raw.iv_mouse_click_right)
        val control = com.github.penfeizhou.animation.apng.APNGDrawable(source)
        anim.setImageDrawable(control)
        val source1 = com.github.penfeizhou.animation.loader.ResourceStreamLoader(mContext, R.raw.iv_mouse_click_right_progress)
        val control1 = com.github.penfeizhou.animation.apng.APNGDrawable(source1)
        animProgerss.setImageDrawable(control1)

        // The callback is registered only on the first drawable, but its end hides both images.
        control.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)
                anim.visibility = View.GONE
                animProgerss.visibility = View.GONE
            }
        })
    }

    /**
     * 展示进度条
     */
    private fun handleShowProgress() {
        pbCircular.visibility = View.VISIBLE
        // Starts the valid window that the timeout runnable posted below closes LONG_PRESS_TIMEOUT
        // later.
        isLongPressValid = true
        clickArea.isPressed = true
        startProgressAnimation()
        handler.postDelayed(longPressRunnable, LONG_PRESS_TIMEOUT)
    }

    private var progressAnimator: ObjectAnimator? = null
    private fun startProgressAnimation() {
        // The animator lasts as long as the timeout, so the bar reaches 100 just as the hold stops
        // counting.
        progressAnimator =
            ObjectAnimator.ofInt(pbCircular, "progress", 0, 100).apply {
                duration = LONG_PRESS_TIMEOUT  // 与长按时间一致
                interpolator = LinearInterpolator()  // 使用线性插值器，使进度均匀
                addUpdateListener { handleProgressAnimationUpdate(it) }
                start()
            }
    }

    /**
     * Copies each animated value into the bar. With linear interpolation over 2000 ms, 500 ms in
     * gives 25.
     */
    fun handleProgressAnimationUpdate(animation: ValueAnimator) {
        // 动画更新时更新进度条
        val animatedValue = animation.animatedValue as Int
        pbCircular.progress = animatedValue
    }


    /**
     * Holding past the full progress cancels the attempt: a release after this point shows
     * nothing.
     */
    private fun handleLongPressTimeout() {
        // 长按超时回调
        isLongPressValid = false
        pbCircular.visibility = View.GONE
        clickArea.isPressed = false
        stopProgressAnimation()
    }

    /**
     * Used by cancel, release and timeout alike. When no animator is running, only the progress
     * reset takes effect.
     */
    private fun stopProgressAnimation() {
        // 如果 ValueAnimator 正在进行，取消动画并重置进度条
        progressAnimator?.cancel() // 取消进度条动画
        pbCircular.progress = 0
        progressAnimator = null
    }

    private val showFinish = Runnable { handleShowFinish() }

    private fun handleShowFinish() {
        // 显示成功
        meun.visibility = View.GONE
        clickArea.visibility = View.GONE
        desc.visibility = View.GONE
        successView.visibility = View.VISIBLE
        val source = com.github.penfeizhou.animation.loader.ResourceStreamLoader(mContext, R.raw.guide_success)
        val control = com.github.penfeizhou.animation.apng.APNGDrawable(source)
        successView.setImageDrawable(control)
        successNav.visibility = View.VISIBLE
        // Clears every pending runnable on this handler, such as a still-queued timeout, so
        // nothing changes the views after the success screen.
        handler.removeCallbacksAndMessages(null)
        ivMouse.visibility = View.GONE
    }

    private fun handlePreStepClick(v: View) {
        preStep()
    }

    private fun handleOnceMoreClick(v: View) {
        onceMore()
    }

    private fun handleNextStepClick(v: View) {
        nextStep()
    }

    /**
     * Returning true for every event, DOWN included, keeps the rest of the gesture (UP or CANCEL)
     * coming to this panel.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        eventAction(event)
        return true
    }
}
