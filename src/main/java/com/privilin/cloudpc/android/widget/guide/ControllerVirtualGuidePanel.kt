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
 * Guide step that shows how to open the virtual controller from the game menu: the demo stage
 * first; tapping the demo menu button swaps it for the finish stage (showFinishStep), whose
 * button ends the guide.
 */
class ControllerVirtualGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseGuideView(context, attrs) {

    override fun getLayoutResId(): Int = R.layout.view_virtual_controller

    override fun initView() {
        super.initView()
        val layOne: ConstraintLayout = findViewById(R.id.cl_demo_layout)!!
        val ivDemoBtn: RelativeLayout = findViewById(R.id.rl_demo_menu_btn)!!
        val ivPic: ImageView = findViewById(R.id.iv_pic)!!
        val ivDemoNumIcon: ImageView = findViewById(R.id.iv_num)!!
        findViewById<TextView>(R.id.tv_left_title)!!.text =
            StringUtils.getString(R.string.virtual_controller_demo_title, null)
        findViewById<TextView>(R.id.tv_num_title)!!.text =
            StringUtils.getString(R.string.virtual_controller_title_open, null)
        ivPic.setImageResource(R.mipmap.ic_operation_virtual_controller_demo)
        ivDemoNumIcon.setImageResource(R.mipmap.ic_num1)
        ivDemoBtn.visibility = View.VISIBLE

        val layThree: ConstraintLayout = findViewById(R.id.cl_finish_layout)!!
        val ivFinishAnimation: ImageView = findViewById(R.id.iv_finish_animal_operation)!!
        val tvFinish: ShapeTextView = findViewById(R.id.tv_finish)!!
        val ivFinishNumIcon: ImageView = findViewById(R.id.iv_finish_num)!!
        val tvFinishTitle: TextView = findViewById(R.id.tv_finish_title)!!
        layThree.visibility = View.GONE
        findViewById<TextView>(R.id.tv_finish_desc)!!.text =
            Html.fromHtml(StringUtils.getString(R.string.virtual_controller_pc_finish_title, null))
        ivDemoBtn.setOnClickListener(
            ControllerGuideClickHandler(
                layOne, ivDemoBtn, tvFinish, layThree, ivFinishNumIcon, ivPic, tvFinishTitle, this,
                ivFinishAnimation, 0
            )
        )
        tvFinish.setOnClickListener(ControllerVirtualGuideClickListener(this, 2))
    }

    companion object {
        /** Swaps the demo stage for the finish stage; the demo button hides itself. */
        @JvmStatic
        fun showFinishStep(
            layOne: ConstraintLayout, demoButton: RelativeLayout, finishButton: ShapeTextView,
            layThree: ConstraintLayout, finishNumIcon: ImageView, demoPicture: ImageView,
            finishTitle: TextView, panel: ControllerVirtualGuidePanel, finishAnimation: ImageView, view: View
        ) {
            layOne.visibility = View.GONE
            demoButton.visibility = View.GONE
            layThree.visibility = View.VISIBLE
            finishNumIcon.setImageResource(R.mipmap.ic_num2)
            finishTitle.text = StringUtils.getString(R.string.virtual_controller_title_open, null)
            finishAnimation.visibility = View.GONE
            finishButton.visibility = View.VISIBLE
        }

        @JvmStatic
        fun onCloseClick(panel: ControllerVirtualGuidePanel, view: View) {
            panel.finishGuide()
        }

        @JvmStatic
        fun onJumpClick(panel: ControllerVirtualGuidePanel, view: View) {
            panel.jumpStep()
        }

        @JvmStatic
        fun onFinishClick(panel: ControllerVirtualGuidePanel, view: View) {
            panel.finishGuide()
        }
    }
}
