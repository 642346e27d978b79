/*
 * Runs a guide step in which the user drags a mouse cursor view onto a target area and then taps
 * to confirm. While the cursor is dragged, checkBoundaries keeps isDragSucess in step with whether
 * the cursor overlaps clickArea, using the area's screen position captured once after layout. A
 * confirm comes either from clickArea's click listener or from the tap detection in eventAction;
 * both call clickSuccess, which shows a toast, hides the cursor and schedules showFinish. isSucess
 * is set on the first confirm and makes later down and up events return early.
 */
package com.privilin.cloudpc.android.widget.guide

import com.github.penfeizhou.animation.apng.APNGDrawable
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R
import kotlin.math.abs
import com.blankj.utilcode.util.SizeUtils

class MouseClickConfirmGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseGuideView(context, attrs) {
    private lateinit var stepNum:ImageView
    private lateinit var desc:TextView
    private lateinit var tvToast:View
    private lateinit var ivMouse:View
    private lateinit var successView:ImageView
    private lateinit var successNav: View
    private lateinit var clickArea: View
    private lateinit var clickFrame: View
    private lateinit var nextStep: View
    /**
     * True from a DOWN until the finger moves more than 10 px on either axis, so only a near-still
     * tap counts as a click.
     */
    private var isClicked = false
    private var isSucess = false
    private var isDragSucess = false
    private var startX = 0f
    private var startY = 0f
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Screen position of clickArea, filled in after layout; until then both entries are zero.
     */
    val clickLocation = IntArray(2)
    /**
     * Swaps the prompt for the success animation and navigation, then clears every other callback
     * still queued on this handler.
     */
    val showFinish = Runnable {
        desc.visibility = View.GONE
        clickFrame.visibility = View.GONE
        successView.visibility = View.VISIBLE
        val drawable = APNGDrawable.fromResource(context, R.raw.guide_success)
        successView.setImageDrawable(drawable)
        drawable.start()
        successNav.visibility = View.VISIBLE
        handler.removeCallbacksAndMessages(null)
    }
    /**
     * Added to the cursor's top-left corner so the hit test uses a point 10dp inside the cursor
     * image (for example 30 px at density 3).
     */
    val errorSize = SizeUtils.dp2px(10f)

    override fun initView() {
        super.initView()
        stepNum = findViewById(R.id.iv_step_num)!!
        desc = findViewById(R.id.tv_desc)!!
        tvToast = findViewById(R.id.tv_toast)!!
        ivMouse = findViewById(R.id.iv_mouse_cursor)!!
        successView = findViewById(R.id.img_success)!!
        successNav = findViewById(R.id.ll_success_nav)!!
        clickArea = findViewById(R.id.click_area)!!
        // Posted so the location is read after layout; reading it here would give zeros.
        clickArea.post {
            clickArea.getLocationOnScreen(clickLocation)
        }
        // A click only confirms while the cursor currently sits over the area.
        clickArea.setOnClickListener {
            if (isDragSucess) {
                clickSuccess()
            }
        }
        clickFrame = findViewById(R.id.fl_click)!!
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
        nextStep = findViewById<View>(R.id.tv_next_step)!!
        nextStep.setOnClickListener {
            nextStep()
        }
        // On the first step there is no earlier step, so the back button is hidden.
        if (getStepNum()<=1){
            stepNum.setImageResource(R.mipmap.ic_num1)
            findViewById<ShapeTextView>(R.id.tv_pre_step)!!.visibility = View.GONE
        }

        // Colours the last four characters, so the description text must be at least four
        // characters long.
        var sb = SpannableString(desc.text.toString())
        val textHighlightColor = Color.parseColor("#6DDCFC")
        sb.setSpan(
            ForegroundColorSpan(textHighlightColor),
            sb.length-4,
            sb.length, 0
        )
        desc.text = sb
        setDragView(ivMouse)
        setDragTargetView(clickArea)
    }

    /**
     * Tap detection: DOWN records the start point, and MOVE clears isClicked. For example, a DOWN
     * at (100,100) followed by a MOVE to (105,108) stays a click, while a MOVE to (112,100)
     * cancels it. UP then confirms only if it is still a click and the cursor is on target.
     */
    private fun eventAction(event: MotionEvent?) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isSucess){
                    return
                }
                startX = event.x
                startY = event.y
                isClicked = true
            }
            MotionEvent.ACTION_MOVE -> {
                val distanceX = abs(event.x - startX)
                val distanceY = abs(event.y - startY)
                if (distanceX > 10 || distanceY > 10) {
                    isClicked = false
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isSucess){
                    return
                }
                if (isClicked && isDragSucess) {
                    clickSuccess()
                }
            }

            MotionEvent.ACTION_CANCEL ->{
                // A queued showFinish is kept once the confirm has succeeded.
                if (!isSucess) {
                    handler.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    /**
     * Inclusive rectangle test. Example: an area at (200,300) sized 100×80 spans x 200..300 and y
     * 300..380. A cursor at (195,295) with errorSize 30 tests (225,325), which is inside.
     */
    override fun checkBoundaries(mDragView: View, mDragTargetView: View) {
        val x = clickLocation[0]
        val y = clickLocation[1]
        val boundaryX = x + mDragTargetView.width
        val boundaryY = y + mDragTargetView.height
        val mouseLocation = IntArray(2)
        mDragView.getLocationOnScreen(mouseLocation)
        val mouseX = mouseLocation[0] + errorSize
        val mouseY = mouseLocation[1] + errorSize
        if (mouseX in x..boundaryX && mouseY in y..boundaryY){
            isDragSucess = true
        }else{
            isDragSucess = false
        }
        // The pressed state mirrors the hit result and gives visual feedback while dragging.
        clickArea.isPressed = isDragSucess
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        eventAction(event)
        // The event still goes to the base class, so its own handling also sees every event.
        return super.onTouchEvent(event)
    }

    /**
     * Sets isSucess and clears isDragSucess, so later clickArea clicks do nothing. The toast is
     * hidden and showFinish runs after the same DELAY * 2.
     */
    private fun clickSuccess(){
        tvToast.visibility = View.VISIBLE
        tvToast.postDelayed({
            tvToast.visibility = View.GONE
        }, DELAY * 2)
        isSucess = true
        isDragSucess = false
        ivMouse.visibility = View.GONE
        handler.postDelayed(showFinish, DELAY * 2)
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_mouse_click
    }
}
