/*
 * Shows a non-cancelable, dimmed dialog with a fixed PC label followed by url. The close icon and
 * the button go to PcYinLiuDialog2ButtonListener with codes 0 and 1, and creation reports
 * COVERTPC_GIFTBAR_WIN_EX.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import app.ui.binding.PcYinliuDialogBinding2
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R

class PcYinLiuDialog2(
    context: Activity,
    private val url: String
) : BaseDialog(context, R.style.CommonDialog) {

    private lateinit var binding: PcYinliuDialogBinding2

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = PcYinliuDialogBinding2.inflate(layoutInflater)

        setContentView(binding.rootView)
        setCancelable(false)
        window!!.setDimAmount(0.8f)

        val label = "PC"+"客户端下载地址："
        // In landscape the label and url share one line, separated by a space. In portrait a line
        // break comes before that space, so the url starts its own line after a leading space.
        val postfix = if (isLandScape) "" else "\n"
        binding.descText.text = label + postfix + " " + url

        binding.closeIcon.setOnClickListener(PcYinLiuDialog2ButtonListener(this, 0))
        binding.clickButton.setOnClickListener(PcYinLiuDialog2ButtonListener(this,1))
        EventReporter.report(ReportEvent.COVERTPC_GIFTBAR_WIN_EX)
    }

}
