/*
 * Shows a non-cancelable, dimmed promotional dialog whose image comes from info.imageUrlFirst,
 * with the image and action button sized from the screen. The image frame keeps a fixed
 * width-to-height ratio. It is fitted to the screen height in landscape and to the screen width in
 * portrait, and the button's size and bottom margin are scaled from that frame. Close and action
 * clicks go to PcYinLiuClickListener with codes 0 and 1. An exposure event carrying the computer
 * id and popup type is reported on creation.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import app.ui.binding.PcYinliuDialogBinding3
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserTouchPointPopInfo
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import kotlin.math.min
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class PcYinLiuDialog(
    context: Activity,
    val info: UserTouchPointPopInfo,
    val gameEnd: GameEnd
) :
    BaseDialog(context, R.style.CommonDialog) {

    private lateinit var binding: PcYinliuDialogBinding3

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)


        binding = PcYinliuDialogBinding3.inflate(layoutInflater)

        setContentView(binding.rootView)
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        ImageLoader.loadImage(
            context,
            binding.ivIcon,
            info.imageUrlFirst,
            R.drawable.ic_dialog_img_placeholde
        )
        binding.ivClose.setOnClickListener(PcYinLiuClickListener(this, 0))

        // 0.7614534 是图片的宽高比
        val layoutParams = binding.ivIcon.layoutParams
        // Both branches below overwrite these, and the button math uses whichever pair was set.
        var frameWidth = 0
        var frameHeight = 0
        if (isLandScape) {
            // Landscape: the frame height is the shorter screen side less 100dp above and below,
            // and the width follows from the ratio.
            frameHeight = (min(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight()
            ) - SizeUtils.dp2px(100.0f) * 2)
            frameWidth = (frameHeight * 0.7614534f).toInt()

            layoutParams.width = frameWidth
            layoutParams.height = frameHeight
        } else {
            // Portrait: the width is the screen width less 27dp per side. For example, a
            // 1080px-wide screen at density 3 gives 1080 - 2*81 = 918 wide and 918 / 0.7614534 ≈
            // 1205 high.
            frameWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(27.0f) * 2)
            frameHeight = (frameWidth / 0.7614534f).toInt()

            layoutParams.width = frameWidth
            layoutParams.height = frameHeight
        }
        // The button width is 251/321 of the frame width, its height is 52/251 of its width and
        // its bottom margin is 20/422 of the frame height. For a 918x1205 frame that gives 717x148
        // with a 57px margin.
        val buttonWidth = (frameWidth * 251.0f / 321.0f).toInt()
        val buttonBottomMargin = (frameHeight * 20.0f / 422.0F).toInt()

        val buttonParams = FrameLayout.LayoutParams(
            (buttonWidth),
            (buttonWidth * 52.0f / 251.0f).toInt()
        )
        buttonParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        buttonParams.bottomMargin = (buttonBottomMargin)
        binding.btnClick.layoutParams = buttonParams

        // Reassigning the mutated params makes the view request a new layout with the computed
        // size.
        binding.ivIcon.layoutParams = layoutParams
        binding.btnClick.setOnClickListener(PcYinLiuClickListener(this, 1))
        val computerId = gameEnd.computerId.toString()
        EventReporter.reportWithParams(
            ReportEvent.COVERTPC_GIFT_EX, mapOf(
                Pair("computerid", computerId),
                Pair("type", info.type)
            )
        )
    }
}
