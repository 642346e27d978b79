/*
 * Shows the mouse guide step: the shared view_how_use_mouse layout gets the mouse icon and
 * caption, and tapping the start label calls nextStep.
 */
package com.privilin.cloudpc.android.widget.guide

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

class HowUseMouseGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseGuideView(context, attrs) {

    override fun getLayoutResId(): Int = R.layout.view_how_use_mouse

    override fun initView() {
        // The keyboard and virtual-key panels also use this layout, so the ids iv_icon, tv_use and
        // tv_start must stay in it for all three.
        super.initView()
        findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(R.drawable.ic_use_mouse)
        findViewById<TextView>(R.id.tv_use)!!.setText(R.string.cloud_pc_how_to_use_mouse)
        findViewById<ShapeTextView>(R.id.tv_start)!!.setOnClickListener { nextStep() }
    }
}
