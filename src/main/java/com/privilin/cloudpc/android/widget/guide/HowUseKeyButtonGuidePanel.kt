/*
 * Sets up the key-button guide step on its own layout. It puts the key-button title into tv_title
 * and lets the start label advance the guide through nextStep.
 */
package com.privilin.cloudpc.android.widget.guide

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

class HowUseKeyButtonGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseGuideView(context, attrs) {
    override fun getLayoutResId(): Int = R.layout.view_how_use_key_button

    override fun initView() {
        // Base setup runs before the lookups, and a layout missing either id makes !! throw.
        super.initView()
        findViewById<TextView>(R.id.tv_title)!!.setText(R.string.cloud_pc_how_to_key_button)
        findViewById<ShapeTextView>(R.id.tv_start)!!.setOnClickListener { nextStep() }
    }
}
