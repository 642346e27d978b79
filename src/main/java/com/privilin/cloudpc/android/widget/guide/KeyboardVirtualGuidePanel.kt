/*
 * Runs a virtual keyboard tutorial with three states switched by visibility: a title bar with an
 * open button, an open keyboard with a close button, and a success screen with once-more and
 * next-step or finish buttons. initView sets every listener. The open and close listeners only
 * toggle views, texts, icons and animations between these states. Once more returns the views to
 * the first state, while next step and finish hand off to the base view.
 */
package com.privilin.cloudpc.android.widget.guide

import com.github.penfeizhou.animation.apng.APNGDrawable
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class KeyboardVirtualGuidePanel : BaseGuideView {

    /**
     * Kept as a field because both the close and the once-more handlers change it.
     */
    private lateinit var successView: ImageView

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {}

    override fun getLayoutResId(): Int = R.layout.view_virtual_keyboard

    override fun initView() {
        super.initView()
        successView = findViewById(R.id.img_success)!!

        val llKeyboardTitle = findViewById<LinearLayout>(R.id.ll_keyboard_title)!!
        val tvLeft = findViewById<TextView>(R.id.tv_left)!!
        val ivIcon = findViewById<ImageView>(R.id.iv_icon)!!
        val tvAction = findViewById<TextView>(R.id.tv_action)!!
        val llKeyboardUp = findViewById<RelativeLayout>(R.id.ll_keyboard_up)!!
        val ivOpenKeyboard = findViewById<ImageView>(R.id.iv_open_keyboard)!!
        val llKeyboardShow = findViewById<RelativeLayout>(R.id.ll_keyboard_show_layout)!!
        val rlBtn = findViewById<RelativeLayout>(R.id.rl_keyboard_close_btn)!!
        val ivCloseKeyboard = findViewById<ImageView>(R.id.iv_close_keyboard)!!
        val llSuccessBtn = findViewById<LinearLayout>(R.id.ll_success_btn)!!
        val tvOnceMore = findViewById<ShapeTextView>(R.id.tv_once_more)!!
        val tvNextStep = findViewById<ShapeTextView>(R.id.tv_next_step)!!
        val tvFinish = findViewById<ShapeTextView>(R.id.tv_finish)!!

        // A guideType of 1 offers finish in place of next step; any other value shows next step.
        if (guideType == 1) {
            tvFinish.visibility = View.VISIBLE
            tvNextStep.visibility = View.GONE
        } else {
            tvFinish.visibility = View.GONE
            tvNextStep.visibility = View.VISIBLE
        }

        // The open button gets its animation only once, here; the close button gets a fresh
        // drawable each time the keyboard opens.
        val rawAnimationDrawable = APNGDrawable.fromResource(
            context,
            R.raw.keyboard_animal
        )
        ivOpenKeyboard.setImageDrawable(rawAnimationDrawable)

        ivIcon.setImageResource(R.drawable.ic_keyboard_title_open)
        // Opening switches the title icon and texts to their close forms, and the once-more
        // handler switches them back.
        llKeyboardUp.setOnClickListener {
            llKeyboardUp.visibility = View.GONE
            ivIcon.setImageResource(R.drawable.ic_keyboard_title_close)
            llKeyboardShow.visibility = View.VISIBLE
            val animDrawable = APNGDrawable.fromResource(
                context,
                R.raw.keyboard_animal
            )
            ivCloseKeyboard.setImageDrawable(animDrawable)
            tvLeft.text = StringUtils.getString(R.string.virtual_keyboard_title_close, null)
            tvAction.text = StringUtils.getString(R.string.action_close, null)
        }
        rlBtn.setOnClickListener {
            llKeyboardTitle.visibility = View.GONE
            llKeyboardShow.visibility = View.GONE
            successView.visibility = View.VISIBLE

            // A new success drawable is loaded and started on every close, so each run plays it
            // from the start.
            val animDrawable = APNGDrawable.fromResource(context, R.raw.guide_success)
            successView.setImageDrawable(animDrawable)
            animDrawable.start()

            llSuccessBtn.visibility = View.VISIBLE
        }
        // Restores the first state: the open title and icon come back, and the keyboard, success
        // image and buttons are hidden.
        tvOnceMore.setOnClickListener {
            tvLeft.text = StringUtils.getString(R.string.virtual_keyboard_title_open, null)
            tvAction.text = StringUtils.getString(R.string.action_open, null)

            ivIcon.setImageResource(R.drawable.ic_keyboard_title_open)
            llKeyboardTitle.visibility = View.VISIBLE
            llKeyboardUp.visibility = View.VISIBLE
            llKeyboardShow.visibility = View.GONE
            successView.visibility = View.GONE
            llSuccessBtn.visibility = View.GONE
        }
        tvNextStep.setOnClickListener {
            nextStep()
        }
        tvFinish.setOnClickListener {
            finishGuide()
        }
    }
}
