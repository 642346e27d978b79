/*
 * Walks the user through typing text locally in three stages. A tap on the input field hides the
 * hint animation and reveals a keyboard mock-up with a send animation. A tap on that animation
 * fills the field with sample text, and after a delay the field is hidden and a success animation
 * appears with buttons to repeat the step or go on. Views change visibility in place rather than
 * being recreated, and isHandle stops the keyboard stage from being built twice.
 */
package com.privilin.cloudpc.android.widget.guide

import com.github.penfeizhou.animation.apng.APNGDrawable
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeEditText
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

class InputTextByLocalGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseGuideView(context, attrs) {

    // Set once the keyboard step has been shown, so it runs only once
    private var isHandle = false

    override fun getLayoutResId(): Int = R.layout.view_input_text_by_local

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()
        findViewById<ShapeEditText>(R.id.set_input)!!.also { input ->
            val animIcon = findViewById<ImageView>(R.id.iv_anim)!!
            val drawable: APNGDrawable = APNGDrawable.fromResource(context, R.raw.click_input)
            // Returning true consumes every touch, so the field never handles touches itself; only
            // a finger lift starts the keyboard stage.
            input.setOnTouchListener { _, event ->
                if (null != event && event.action == MotionEvent.ACTION_UP) {
                    animIcon.visibility = View.GONE
                    showKeyboardInput()
                }
                true
            }
            animIcon.setImageDrawable(drawable)
        }

    }

    @SuppressLint("SetTextI18n")
    private fun showKeyboardInput() {
        LogUtils.d("showKeyboardInput:: isHandle = " + isHandle)
        // Later lifts on the field return here, so the listener and animation below are set up
        // only once.
        if (isHandle) return
        isHandle = true
        val ivKeyboard = findViewById<ImageView>(R.id.iv_keyboard)!!
        val ivInput = findViewById<ImageView>(R.id.iv_input)!!
        val ivSendAnim = findViewById<ImageView>(R.id.iv_send_anim)!!
        val stvSend = findViewById<ShapeTextView>(R.id.stv_send)!!
        val tvTipsOne = findViewById<TextView>(R.id.tv_tips_1)!!
        val tvTips = findViewById<TextView>(R.id.tv_tips)!!
        ivKeyboard.visibility = View.VISIBLE
        ivInput.visibility = View.VISIBLE
        ivSendAnim.visibility = View.VISIBLE
        stvSend.visibility = View.VISIBLE
        tvTipsOne.visibility = View.VISIBLE
        // 隐藏提示文字
        tvTips.visibility = View.INVISIBLE
        // Tapping the send animation collapses the keyboard stage and shows tvTips, then schedules
        // the switch to the success stage.
        ivSendAnim.setOnClickListener {
            tvTips.visibility = View.VISIBLE
            ivKeyboard.visibility = View.GONE
            ivInput.visibility = View.GONE
            ivSendAnim.visibility = View.GONE
            stvSend.visibility = View.GONE
            tvTipsOne.visibility = View.GONE

            findViewById<ShapeEditText>(R.id.set_input)!!.also { input ->
                input.setText("privilin")
                // postDelayed waits DELAY * 2 milliseconds on the field's message queue before it
                // hides the field and moves on.
                input.postDelayed({
                    input.visibility = View.GONE
                    tvTips.visibility = View.INVISIBLE
                    showSuccess()
                }, DELAY * 2)
            }
        }
        val anim: APNGDrawable = APNGDrawable.fromResource(context, R.raw.keyboard_animal)
        ivSendAnim.setImageDrawable(anim)
        anim.reset()
        anim.start()
    }

    /**
     * Reveals the success image and the navigation row, plays the success animation, and wires the
     * once-more and next-step actions to onceMore and nextStep.
     */
    private fun showSuccess() {
        val ivSuccess = findViewById<ImageView>(R.id.iv_success)!!
        val llSuccessTips = findViewById<LinearLayout>(R.id.ll_success_nav)!!
        ivSuccess.visibility = View.VISIBLE
        llSuccessTips.visibility = View.VISIBLE
        val anim: APNGDrawable = APNGDrawable.fromResource(context, R.raw.guide_success)
        ivSuccess.setImageDrawable(anim)
        anim.start()
        findViewById<View>(R.id.tv_once_more)!!.setOnClickListener { onceMore() }
        findViewById<View>(R.id.tv_next_step)!!.setOnClickListener { nextStep() }
    }
}
