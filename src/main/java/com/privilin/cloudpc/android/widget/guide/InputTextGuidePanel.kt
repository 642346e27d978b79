/*
 * Drives a step-by-step input tutorial. The user drags a mouse image onto the input box, taps the
 * box, taps an animated button to show a keyboard image, taps the animated H key to type "h", and
 * then taps a hide-keyboard animation to reach a success screen. initView wires the drag views and
 * touch handling and records the input box's screen position. checkBoundaries uses that position
 * to judge the drag and stores the result in isDragSuccess, which onSingleClick reads to start the
 * keyboard steps. Each later step installs the click listener for the next one, so openKeyboard,
 * showHiddenKeyboardInput and showSuccess can only run in that order.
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
import com.privilin.cloudpc.android.widget.shape.view.ShapeEditText
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils

class InputTextGuidePanel : BaseGuideView {

    /**
     * Slack in pixels added to the dragged view's top-left corner before the hit test, so the
     * tested point sits 10dp inside the image rather than on its edge.
     */
    private val errorSize = SizeUtils.dp2px(10f)
    /**
     * checkBoundaries rewrites this on each call and onSingleClick reads it; it is true only while
     * the dragged view's offset corner lies inside the target rectangle.
     */
    private var isDragSuccess = false
    /**
     * Screen position of set_input, filled by the post in initView. It holds (0, 0) until then, so
     * a boundary check run before it is filled tests against the screen's top-left corner.
     */
    val clickLocation = IntArray(2)
    /**
     * Latches once a tap follows a successful drag, so later taps cannot rerun the setup in
     * onSingleClick; nothing in this class clears it.
     */
    private var isHandle = false

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
    }

    override fun getLayoutResId(): Int = R.layout.view_input_text

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()
        val tvTips = findViewById<TextView>(R.id.tv_tips)!!
        tvTips.text = Html.fromHtml(StringUtils.getString(R.string.input_text_tips, null))
        val ivMouse = findViewById<ImageView>(R.id.iv_mouse)!!
        val viewTarget = findViewById<View>(R.id.view_target)!!
        // The mouse image is handed to the base view as the draggable view, with view_target as
        // its drop target.
        setDragView(ivMouse)
        setDragTargetView(viewTarget)
        val setInput = findViewById<ShapeEditText>(R.id.set_input)!!

        // Every touch on the box is consumed, so touch alone never brings up the system keyboard;
        // only a finger lift becomes onSingleClick.
        setInput.setOnTouchListener { _, event ->
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                onSingleClick()
            }
            true
        }
        // Posted so the position is read once the box has been laid out.
        setInput.post {
            setInput.getLocationOnScreen(clickLocation)
        }

        val ivAnimation = findViewById<ImageView>(R.id.iv_animation)!!
        // The swipe hint starts after half of DELAY and makes itself invisible when its animation
        // ends.
        ivAnimation.postDelayed({
            val drawable = APNGDrawable.fromResource(context, R.raw.input_mouse_swipe)
            drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    super.onAnimationEnd(drawable)
                    ivAnimation.visibility = View.INVISIBLE
                }
            })
            ivAnimation.setImageDrawable(drawable)
        }, DELAY / 2)
    }

    /**
     * The hit rectangle starts at the input box's screen corner but takes its width and height
     * from the drop target view. Example: clickLocation (100, 400), a 300 x 80 target and
     * errorSize 30px. A drag view at (95, 395) tests (125, 425), which lies inside 100..400 by
     * 400..480, so the drag succeeds and the box turns the lighter colour.
     */
    override fun checkBoundaries(mDragView: View, mDragTargetView: View) {
        val targetX = clickLocation[0]
        val targetY = clickLocation[1]
        val btnWidth = mDragTargetView.width + targetX
        val btnHeight = mDragTargetView.height + targetY
        val viewLocation = IntArray(2)
        mDragView.getLocationOnScreen(viewLocation)
        val viewX = viewLocation[0] + errorSize
        val viewY = viewLocation[1] + errorSize

        val setInput = findViewById<ShapeEditText>(R.id.set_input)!!
        val shapeDrawableBuilder = setInput.shapeDrawableBuilder
        if (viewX in targetX..btnWidth && viewY in targetY..btnHeight) {
            isDragSuccess = true
            shapeDrawableBuilder.setSolidColor(ColorUtils.getColor(R.color.color_4C4C6F))
        } else {
            isDragSuccess = false
            shapeDrawableBuilder.setSolidColor(ColorUtils.getColor(R.color.color_31314D))
        }
        // Applied on every check, so the box colour follows the drag in and out of the target.
        shapeDrawableBuilder.intoBackground()
    }

    override fun onSingleClick() {
        super.onSingleClick()
        LogUtils.d("onSingleClick isHandle = $isHandle , isDragSuccess = $isDragSuccess")
        // A tap before a successful drag does nothing beyond the base handler, and any tap after
        // the first successful one returns here.
        if (isHandle) {
            return
        }
        if (isDragSuccess) {
            // Replaces the drag prompt with the focused, outlined box and the open-keyboard hint.
            isHandle = true
            val setInput = findViewById<ShapeEditText>(R.id.set_input)!!
            val ivMouse = findViewById<ImageView>(R.id.iv_mouse)!!
            val tvTips = findViewById<TextView>(R.id.tv_tips)!!
            val llTips = findViewById<LinearLayout>(R.id.ll_tips)!!
            ivMouse.visibility = View.GONE
            tvTips.visibility = View.INVISIBLE

            llTips.visibility = View.VISIBLE
            setInput.requestFocus()
            setInput.isCursorVisible = true
            val shapeDrawableBuilder = setInput.shapeDrawableBuilder
            shapeDrawableBuilder.setStrokeSize(SizeUtils.dp2px(1f))
            shapeDrawableBuilder.setSolidColor(ColorUtils.getColor(R.color.color_31314D))
            shapeDrawableBuilder.setStrokeColor(ColorUtils.getColor(R.color.color_6DDCFC))
            shapeDrawableBuilder.intoBackground()

            val ivOpenKeyboardAnim = findViewById<ImageView>(R.id.iv_open_keyboard_anim)!!
            val ivOpenKeyboard = findViewById<ImageView>(R.id.iv_open_keyboard)!!
            ivOpenKeyboardAnim.visibility = View.VISIBLE
            ivOpenKeyboard.visibility = View.VISIBLE
            // Both keyboard-open views are hidden before openKeyboard runs, so this button works
            // once per run.
            ivOpenKeyboardAnim.setOnClickListener {
                ivOpenKeyboardAnim.visibility = View.GONE
                ivOpenKeyboard.visibility = View.GONE
                openKeyboard()
            }
            ivOpenKeyboardAnim.setImageDrawable(
                APNGDrawable.fromResource(
                    context,
                    R.raw.keyboard_animal
                )
            )
        }

    }

    /**
     * 打开键盘过程
     */
    @SuppressLint("ClickableViewAccessibility")
    fun openKeyboard() {
        // 打开键盘显示的布局
        val ivKeyboard = findViewById<ImageView>(R.id.iv_keyboard)!!
        // H键的动效view
        val ivHAnim = findViewById<ImageView>(R.id.iv_h_anim)!!
        // H按键
        val ivHKey = findViewById<ImageView>(R.id.iv_h_key)!!
        // Two inputs take part in this step: set_input, the drag target, is hidden, and
        // set_input_1 takes its place to show the typed letter.
        val viewInputLayer = findViewById<ShapeEditText>(R.id.set_input)!!
        val setInput = findViewById<ShapeEditText>(R.id.set_input_1)!!
        val llTips = findViewById<LinearLayout>(R.id.ll_tips)!!
        // 提示（键盘区域上面）
        val tvTips = findViewById<TextView>(R.id.tv_tips_1)!!
        val llTips1 = findViewById<LinearLayout>(R.id.ll_tips_1)!!

        // 键盘弹出的时候，输入框消费掉触摸事件
        setInput.setOnTouchListener { _, _ -> true }

        // 动态设置提示语，对数据进行解析
        tvTips.text = Html.fromHtml(StringUtils.getString(R.string.click_key_h_in_keyboard_to_type_in, null))

        // 1.显示键盘
        ivKeyboard.visibility = View.VISIBLE
        ivHAnim.visibility = View.VISIBLE
        ivHKey.visibility = View.VISIBLE

        // 2.隐藏掉原输入框
        viewInputLayer.visibility = View.GONE
        // 3.显示输入框，用来输入：H
        setInput.visibility = View.VISIBLE
        // 4.获取焦点和显示光标，并且设置好样式
        setInput.requestFocus()
        setInput.isCursorVisible = true
        val shapeDrawableBuilder = setInput.shapeDrawableBuilder
        shapeDrawableBuilder.setStrokeSize(SizeUtils.dp2px(1f))
        shapeDrawableBuilder.setSolidColor(ColorUtils.getColor(R.color.color_31314D))
        shapeDrawableBuilder.setStrokeColor(ColorUtils.getColor(R.color.color_6DDCFC))
        shapeDrawableBuilder.intoBackground()

        llTips.visibility = View.GONE
        tvTips.visibility = View.VISIBLE

        // This drawable is passed on to showHiddenKeyboardInput, which reuses it for the
        // hide-keyboard button once the H key views are gone.
        val rawAnimationDrawable = APNGDrawable.fromResource(
            context,
            R.raw.keyboard_animal
        )
        ivHAnim.setImageDrawable(rawAnimationDrawable)
        // Tapping the animated H key stands in for typing; llTips1 is passed on as the tips layout
        // for the next step.
        ivHAnim.setOnClickListener {
            showHiddenKeyboardInput(setInput, ivHAnim, ivHKey, tvTips, llTips1, rawAnimationDrawable, ivKeyboard)
        }
    }

    private fun showHiddenKeyboardInput(
        setInput: ShapeEditText,
        ivHAnim: ImageView,
        ivHKey: ImageView,
        tvTips: TextView,
        llTips: LinearLayout,
        animDrawable: Drawable,
        ivKeyboard: ImageView
    ) {
        // Typing is simulated by setting the text, because set_input_1 consumes every touch.
        setInput.setText("h")
        // 让光标在末尾
        setInput.setSelection(1)
        ivHAnim.visibility = View.GONE
        ivHKey.visibility = View.GONE
        tvTips.visibility = View.INVISIBLE

        llTips.visibility = View.VISIBLE

        val ivHideAnim = findViewById<ImageView>(R.id.iv_hide_anim)!!
        val ivHideKeyboard = findViewById<ImageView>(R.id.iv_hide_keyboard)!!

        // The listener is set before the button is shown, so it is ready on the first tap. That
        // tap clears the whole keyboard stage before the success screen is shown.
        ivHideAnim.setOnClickListener {
            ivHideAnim.visibility = View.GONE
            ivHideKeyboard.visibility = View.GONE
            llTips.visibility = View.GONE
            setInput.visibility = View.GONE
            ivKeyboard.visibility = View.GONE
            showSuccess()
        }
        ivHideAnim.visibility = View.VISIBLE
        ivHideKeyboard.visibility = View.VISIBLE
        ivHideAnim.setImageDrawable(animDrawable)
    }

    /**
     * Ends the flow; the once-more and next-step buttons hand control to the base view's onceMore
     * and nextStep.
     */
    private fun showSuccess() {
        val imgSuccess = findViewById<ImageView>(R.id.img_success)!!
        val llSuccessNav = findViewById<LinearLayout>(R.id.ll_success_nav)!!

        imgSuccess.visibility = View.VISIBLE
        llSuccessNav.visibility = View.VISIBLE


        // 3. 显示成功结果区域
        imgSuccess.setImageDrawable(APNGDrawable.fromResource(context, R.raw.guide_success))

        findViewById<View>(R.id.tv_once_more)!!.setOnClickListener {
            onceMore()
        }
        findViewById<View>(R.id.tv_next_step)!!.setOnClickListener {
            nextStep()
        }
    }
}
