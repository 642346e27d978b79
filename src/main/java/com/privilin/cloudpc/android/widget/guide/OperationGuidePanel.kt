/*
 * Shows the final page of the operation guide: initView renders an HTML-formatted completion text
 * into tv_desc and wires the finish button to finishGuide.
 */
package com.privilin.cloudpc.android.widget.guide

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.TextView
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class OperationGuidePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseGuideView(context, attrs) {

    override fun getLayoutResId(): Int {
        return R.layout.view_operation_guide
    }

    override fun initView() {
        super.initView()
        val tvFinishDesc: TextView = findViewById(R.id.tv_desc)!!
        val content = StringUtils.getString(R.string.operation_guide_finish_title, null)
        tvFinishDesc.text = Html.fromHtml(content)
        // The layout must contain tv_finish as a ShapeTextView; the !! throws during initView if
        // it is missing.
        findViewById<ShapeTextView>(R.id.tv_finish)!!.setOnClickListener {
            finishGuide()
        }
    }
}
