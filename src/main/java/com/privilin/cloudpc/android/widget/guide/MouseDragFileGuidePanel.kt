/*
 * Runs a guide step that teaches dragging a file with a long press. A touch down waits DELAY, then
 * fills a circular progress ring over two seconds; when that finishes, the dragged and target
 * views are handed to the base view so dragging can begin. While dragging, checkBoundaries records
 * whether the dragged view sits over the target. On release, dragSucess either snaps the view back
 * or places it on the target and schedules the success screen. All timers share one main-thread
 * handler, so the runnables run on the UI thread and can cancel each other.
 */
package com.privilin.cloudpc.android.widget.guide

import com.github.penfeizhou.animation.FrameAnimationDrawable
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.apng.decode.APNGDecoder
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import android.animation.ObjectAnimator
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.CircularProgressBar
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class MouseDragFileGuidePanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseGuideView(context, attrs) {
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread; showFinish clears
     * all of its pending callbacks at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Last result computed by checkBoundaries; dragSucess reads it on release.
     */
    private var isDragSucess = false
    /**
     * Latches true after a successful drop so later down and up events are ignored.
     */
    private var isSucess = false
    /**
     * Left edge of dragView captured when dragging starts; setViewLocation measures margins from
     * it.
     */
    private var dragViewLeft: Int = 0

    private lateinit var anim: ImageView
    private lateinit var desc: TextView
    lateinit var pbCircular: CircularProgressBar
    private var progressAnimator: ObjectAnimator? = null
    private lateinit var dragView: View
    private lateinit var targetView: View
    private lateinit var ivMouse: View
    private lateinit var dragFileBg: View
    private lateinit var targetFileBg: View
    private lateinit var animProgerss: ImageView
    private lateinit var nextStep: View
    private lateinit var successView: ImageView
    private lateinit var successNav: View

    override fun getLayoutResId(): Int = R.layout.view_mouse_drag_file

    override fun initView() {
        super.initView()

        anim = findViewById(R.id.iv_anim)!!
        pbCircular = findViewById(R.id.progressbar)!!
        desc = findViewById(R.id.tv_desc)!!
        dragView = findViewById(R.id.fl_drag_file)!!
        targetView = findViewById(R.id.target_file)!!
        successView = findViewById(R.id.img_success)!!
        successNav = findViewById(R.id.ll_success_nav)!!
        ivMouse = findViewById(R.id.iv_mouse_cursor)!!
        dragFileBg = findViewById(R.id.drag_file_bg)!!
        targetFileBg = findViewById(R.id.target_file_bg)!!
        animProgerss = findViewById(R.id.iv_mouse_anim)!!

        val text = desc.text.toString()
        val spannableString = SpannableString(text)
        val color1 = Color.parseColor("#6DDCFC")
        // Two character ranges of the existing description text, 0–4 and 8–11, get the highlight
        // colour; the text must be at least 11 characters long.
        spannableString.setSpan(ForegroundColorSpan(color1), 0, 4, 0)
        val color2 = Color.parseColor("#6DDCFC")
        spannableString.setSpan(ForegroundColorSpan(color2), 8, 11, 0)
        desc.text = spannableString

        val prevButton: ShapeTextView = findViewById(R.id.tv_pre_step)!!
        prevButton.setOnClickListener {
            preStep()
        }
        val onceMoreButton: ShapeTextView = findViewById(R.id.tv_once_more)!!
        onceMoreButton.setOnClickListener {
            onceMore()
        }
        nextStep = findViewById(R.id.tv_next_step)!!
        nextStep.setOnClickListener {
            nextStep()
        }

        val drawable: FrameAnimationDrawable<APNGDecoder> =
            APNGDrawable(ResourceStreamLoader(mContext, R.raw.iv_mouse_drag_file))
        anim.setImageDrawable(drawable)

        val animDrawableProgress =
            APNGDrawable(ResourceStreamLoader(mContext, R.raw.iv_mouse_drag_progress))
        animProgerss.setImageDrawable(animDrawableProgress)

        // When the intro drag animation ends, both intro animations are hidden for good.
        drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)
                anim.visibility = GONE
                animProgerss.visibility = GONE
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        eventAction(event)
        // eventAction only observes the event; the result still comes from the base class.
        return super.onTouchEvent(event)
    }

    private fun eventAction(event: MotionEvent?) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isSucess) return
                // The progress ring appears only if the finger stays down for DELAY; an up or
                // cancel before then removes this callback.
                handler.postDelayed(showProgress, DELAY.toLong())
            }
            MotionEvent.ACTION_CANCEL -> {
                // Drops the press timers only, so a queued showFinish still runs; the progress
                // ring and pressed state are cleared.
                handler.removeCallbacks(showProgress)
                handler.removeCallbacks(longPressRunnable)
                dragView.isPressed = false
                pbCircular.visibility = GONE
                stopProgressAnimation()
            }
            MotionEvent.ACTION_UP -> {
                if (isSucess) return
                // Drag state is cleared before dragSucess runs, so dragSucess relies only on the
                // isDragSucess value left by the last boundary check.
                setDragView(null)
                setDragging(false)
                dragView.isPressed = false
                setDragTargetView(null)
                pbCircular.visibility = GONE
                stopProgressAnimation()
                dragSucess()
                // Both timers are removed here as well, in case the finger lifts before either one
                // has run.
                handler.removeCallbacks(showProgress)
                handler.removeCallbacks(longPressRunnable)
            }
        }
    }

    private fun startProgressAnimation() {
        progressAnimator = ObjectAnimator.ofInt(pbCircular, "progress", 0, 100)
        progressAnimator?.duration = (2 * 1000).toLong() // 可以根据需求调整进度条动画的时长
        progressAnimator?.interpolator = LinearInterpolator() // 使进度均匀上升

        progressAnimator?.addUpdateListener { animation ->
            // 每次更新动画时，更新进度条的进度
            val progress = animation.animatedValue as Int
            pbCircular.progress = progress
        }

        progressAnimator?.start() // 开始播放动画
    }

    private fun stopProgressAnimation() {
        progressAnimator?.cancel() // 取消进度条动画
        pbCircular.progress = 0 // 将进度条进度恢复到0
        progressAnimator = null // 清空动画引用
    }

    /**
     * Second stage of the long press: shows the ring and starts the two-second fill, then queues
     * longPressRunnable for the same 2000 ms so dragging starts when the ring is full.
     */
    private val showProgress: Runnable = Runnable {
        anim.visibility = GONE
        animProgerss.visibility = GONE
        pbCircular.visibility = VISIBLE
        startProgressAnimation()
        dragView.isPressed = true
        handler.postDelayed(longPressRunnable, 2000)
    }

    /**
     * Final stage: hides the ring and cursor and registers dragView and targetView with the base
     * view, which puts it into dragging mode.
     */
    private val longPressRunnable: Runnable = Runnable {
        pbCircular.visibility = GONE
        ivMouse.visibility = GONE
        stopProgressAnimation()
        setDragView(dragView)
        setDragging(true)
        setDragTargetView(targetView)
        dragViewLeft = dragView.left
    }

    /**
     * Example: a 100 px wide dragged view over a target whose left is 500 and width is 200 passes
     * horizontally when draggedLeft >= 450 and draggedRight <= 750; vertical bounds are checked
     * the same way using height.
     */
    override fun checkBoundaries(mDragView: View, mDragTargetView: View) {
        // Target and dragged bounds both come from screen coordinates.
        val targetLocation = IntArray(2)
        mDragTargetView.getLocationOnScreen(targetLocation)
        val targetLeft = targetLocation[0]
        val targetTop = targetLocation[1]
        val targetRight = targetLeft + mDragTargetView.width
        val targetBottom = targetTop + mDragTargetView.height

        val draggedLocation = IntArray(2)
        mDragView.getLocationOnScreen(draggedLocation)
        val draggedLeft = draggedLocation[0]
        val draggedTop = draggedLocation[1]
        val draggedRight = draggedLeft + mDragView.width
        val draggedBottom = draggedTop + mDragView.height

        // The drop counts when the dragged view lies inside the target grown by half the dragged view's size
        isDragSucess = draggedLeft >= targetLeft - mDragView.width / 2 && draggedRight <= targetRight + mDragView.width / 2 &&
                draggedTop >= targetTop - mDragView.height / 2 && draggedBottom <= targetBottom + mDragView.height / 2

        // Shows the target's pressed state while the view is over it, as live feedback during the
        // drag.
        targetFileBg.isPressed = isDragSucess
    }

    /**
     * On success the dragged view is moved onto the target and the finish screen is queued after
     * twice DELAY; on failure it returns to its recorded start.
     */
    fun dragSucess() {
        if (isDragSucess) {
            dragFileBg.visibility = GONE
            isSucess = true
            handler.postDelayed(showFinish, DELAY.toLong() * 2)
            setViewLocation(dragView, targetFileBg.left + targetView.left)
        } else {
            setViewLocation(dragView, dragViewLeft)
        }
    }

    /**
     * Replaces the drag scene with the success animation and navigation, then clears every pending
     * callback so no timer runs afterward.
     */
    val showFinish: Runnable = Runnable {
        dragView.visibility = GONE
        targetView.visibility = GONE
        dragFileBg.visibility = GONE
        targetFileBg.visibility = GONE
        desc.visibility = GONE
        successView.visibility = VISIBLE
        // A new success drawable is created from the raw resource each time and started
        // immediately.
        val drawable = APNGDrawable.fromResource(context, R.raw.guide_success)
        successView.setImageDrawable(drawable)
        drawable.start()
        successNav.visibility = VISIBLE
        ivMouse.visibility = GONE
        handler.removeCallbacksAndMessages(null)
    }

    fun setViewLocation(view: View, left: Int) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        // On a pad only the top margin is set, so the left argument has no effect there.
        if (AppDeviceUtils.isPad) {
            layoutParams.topMargin = SizeUtils.dp2px(157f)
        } else {
            // The margin is relative to the start position: snapping back gives 0, and with
            // dragViewLeft 40, targetFileBg.left 300 and targetView.left 20 a success gives 280.
            layoutParams.leftMargin = left - dragViewLeft
            layoutParams.topMargin = SizeUtils.dp2px(43f)
        }
        // Reassigning layoutParams makes the new margins take effect.
        view.layoutParams = layoutParams
    }

}
