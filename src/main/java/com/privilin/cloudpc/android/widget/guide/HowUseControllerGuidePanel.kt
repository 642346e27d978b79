/*
 * Builds the guide step that introduces the virtual handle. It shows a controller icon and caption
 * and wires the start label to nextStep. Depending on canClose from the base view, it also offers
 * either a close icon that calls finishGuide or a skip label that calls jumpStep.
 */
package com.privilin.cloudpc.android.widget.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

class HowUseControllerGuidePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseGuideView(context, attrs) {

    override fun getLayoutResId(): Int = R.layout.view_how_use_key

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(R.drawable.ic_use_controller)
        findViewById<TextView>(R.id.tv_use)!!.setText(R.string.cloud_pc_how_to_virtual_handle)
        // Exactly one of the close icon and the skip label is left visible, chosen by canClose as
        // read here during initView; changing canClose later does not update them.
        findViewById<ImageView>(R.id.iv_close_guide_my)!!.also {
            findViewById<ShapeTextView>(R.id.tv_skip_my)!!.setOnClickListener { view ->
                jumpStep()
            }
            it.setOnClickListener { view ->
                finishGuide()
            }
            if (canClose) {
                it.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_skip_my)!!.visibility = View.GONE
            } else {
                it.visibility = View.GONE
                findViewById<TextView>(R.id.tv_skip_my)!!.visibility = View.VISIBLE
            }
        }
        findViewById<ShapeTextView>(R.id.tv_start)!!.setOnClickListener { view -> nextStep() }
    }
}
