/*
 * Shows the virtual-key guide step on the mouse-guide layout, with the virtual-key caption and a
 * start label that calls nextStep.
 */
package com.privilin.cloudpc.android.widget.guide

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

class HowUseVirtualKeyGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseGuideView(context, attrs) {

    override fun getLayoutResId(): Int = R.layout.view_how_use_mouse

    override fun initView() {
        super.initView()
        // Unlike the mouse and keyboard panels, this panel takes its icon from a mipmap resource
        // rather than a drawable.
        findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(R.mipmap.ic_how_to_mouse)
        findViewById<TextView>(R.id.tv_use)!!.setText(R.string.cloud_pc_how_to_virtual_key)
        findViewById<ShapeTextView>(R.id.tv_start)!!.setOnClickListener { nextStep() }
    }
}
