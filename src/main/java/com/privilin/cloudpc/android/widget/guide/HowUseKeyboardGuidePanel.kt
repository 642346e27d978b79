/*
 * Shows the keyboard guide step by reusing the mouse-guide layout and swapping in the keyboard
 * icon and caption; the start label moves the guide on with nextStep.
 */
package com.privilin.cloudpc.android.widget.guide

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

class HowUseKeyboardGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseGuideView(context, attrs) {

    override fun getLayoutResId(): Int = R.layout.view_how_use_mouse

    override fun initView() {
        super.initView()
        // Icon and text are the only things that differ from HowUseMouseGuidePanel, which inflates
        // the same layout.
        findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(R.drawable.ic_use_keyboard)
        findViewById<TextView>(R.id.tv_use)!!.setText(R.string.cloud_pc_how_to_use_keyboard)
        findViewById<ShapeTextView>(R.id.tv_start)!!.setOnClickListener { nextStep() }
    }
}
