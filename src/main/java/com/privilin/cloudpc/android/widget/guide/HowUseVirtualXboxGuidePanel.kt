/*
 * Presents the virtual-controller step on the shared game-control layout, setting its controller
 * title and description; tapping the start label calls nextStep.
 */
package com.privilin.cloudpc.android.widget.guide

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

class HowUseVirtualXboxGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseGuideView(context, attrs) {

    override fun getLayoutResId(): Int = R.layout.view_game_control_main

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_main_title)!!.setText(R.string.cloud_pc_virtual_controller_title)
        findViewById<TextView>(R.id.tv_main_desc)!!.setText(R.string.cloud_pc_virtual_controller_desc)
        // Only the start label is wired; the title and description are static text, and no skip or
        // close control is set up here.
        findViewById<ShapeTextView>(R.id.tv_start)!!.also {
            it.setOnClickListener {
                nextStep()
            }
        }
    }
}
