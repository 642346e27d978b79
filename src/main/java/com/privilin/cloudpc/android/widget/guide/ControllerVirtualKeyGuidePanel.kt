package com.privilin.cloudpc.android.widget.guide

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

/**
 * Guide step that shows how to open the virtual keys from the game menu: the demo stage first;
 * tapping the demo menu button shows step 2 (showStep2), whose button goes on to the next guide
 * step.
 */
class ControllerVirtualKeyGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseGuideView(context, attrs) {

    override fun getLayoutResId(): Int = R.layout.view_virtual_controller

    override fun initView() {
        super.initView()
        val layOne: ConstraintLayout = findViewById(R.id.cl_demo_layout)!!
        val ivDemoBtn: RelativeLayout = findViewById(R.id.rl_demo_menu_btn)!!
        val ivPic: ImageView = findViewById(R.id.iv_pic)!!
        val ivDemoNumIcon: ImageView = findViewById(R.id.iv_num)!!
        findViewById<TextView>(R.id.tv_left_title)!!.text =
            StringUtils.getString(R.string.virtual_controller_key_title, null)
        findViewById<TextView>(R.id.tv_num_title)!!.text = StringUtils.getString(R.string.virtual_key_open, null)
        ivPic.setImageResource(R.mipmap.ic_operation_virtual_key_demo)
        ivDemoNumIcon.setImageResource(R.mipmap.ic_num1)
        ivDemoBtn.visibility = View.VISIBLE

        val layThree: ConstraintLayout = findViewById(R.id.cl_finish_layout)!!
        val ivFinishAnimation: ImageView = findViewById(R.id.iv_finish_animal_operation)!!
        val tvNext: ShapeTextView = findViewById(R.id.tv_finish)!!
        val ivFinishNumIcon: ImageView = findViewById(R.id.iv_finish_num)!!
        val tvFinishTitle: TextView = findViewById(R.id.tv_finish_title)!!
        layThree.visibility = View.GONE
        findViewById<TextView>(R.id.tv_finish_desc)!!.text =
            Html.fromHtml(StringUtils.getString(R.string.virtual_key_finish_title, null))
        ivDemoBtn.setOnClickListener(
            ControllerGuideClickHandler(
                layOne, ivDemoBtn, tvNext, layThree, ivFinishNumIcon, ivPic, tvFinishTitle, this,
                ivFinishAnimation, 1
            )
        )
        tvNext.setOnClickListener(ControllerVirtualKeyGuideClickListener(this, 1))
    }

    companion object {
        /** Swaps the demo stage for step 2; the demo button hides itself. */
        @JvmStatic
        fun showStep2(
            layOne: ConstraintLayout, demoButton: RelativeLayout, nextButton: ShapeTextView,
            layThree: ConstraintLayout, finishNumIcon: ImageView, demoPicture: ImageView,
            finishTitle: TextView, panel: ControllerVirtualKeyGuidePanel, finishAnimation: ImageView, view: View
        ) {
            layOne.visibility = View.GONE
            demoButton.visibility = View.GONE
            layThree.visibility = View.VISIBLE
            finishNumIcon.setImageResource(R.mipmap.ic_num2)
            finishTitle.text = StringUtils.getString(R.string.virtual_key_open, null)
            finishAnimation.visibility = View.GONE
            nextButton.visibility = View.VISIBLE
        }

        /** Step 3: the layer on screen gives way to the next one. */
        @JvmStatic
        fun showStep3(current: ConstraintLayout, next: ConstraintLayout, view: View) {
            current.visibility = View.GONE
            next.visibility = View.VISIBLE
        }

        @JvmStatic
        fun onCloseClick(panel: ControllerVirtualKeyGuidePanel, view: View) {
            panel.finishGuide()
        }

        @JvmStatic
        fun onNextStepClick(panel: ControllerVirtualKeyGuidePanel, view: View) {
            panel.nextStep()
        }
    }
}
