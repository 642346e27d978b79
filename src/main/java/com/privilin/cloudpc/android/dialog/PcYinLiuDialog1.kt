/*
 * Shows a non-cancelable, dimmed promotional dialog that loads info.imageUrlNonFirst at the image
 * view's layout size, without any screen-based resizing. Close and action clicks go to
 * PcYinLiuDialog1ButtonListener with codes 0 and 1. Creation reports COVERTPC_ALTER_EX with the
 * computer id and popup type.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import app.ui.binding.PcYinliuDialogBinding
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserTouchPointPopInfo
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R

class PcYinLiuDialog1(
    context: Activity,
    val info: UserTouchPointPopInfo,
    val gameEnd: GameEnd
) : BaseDialog(context, R.style.CommonDialog) {

    private lateinit var binding: PcYinliuDialogBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)


        binding = PcYinliuDialogBinding.inflate(layoutInflater)

        setContentView(binding.rootView)
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        ImageLoader.loadImage(
            context,
            binding.ivIcon,
            info.imageUrlNonFirst,
            R.drawable.ic_dialog_img_placeholde
        )
        binding.ivClose.setOnClickListener(PcYinLiuDialog1ButtonListener(this, 0))

        binding.btnClick.setOnClickListener(PcYinLiuDialog1ButtonListener(this, 1))
        // Reported once per dialog instance, since Dialog.onCreate runs only on the first show;
        // computerId is sent as a string.
        val computerId = gameEnd.computerId.toString()
        EventReporter.reportWithParams(
            ReportEvent.COVERTPC_ALTER_EX,
            mapOf(Pair("computerid", computerId), Pair("type", info.type))
        )
    }
}
