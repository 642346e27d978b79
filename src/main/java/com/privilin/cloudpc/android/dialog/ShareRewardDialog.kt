/*
 * Shows a non-cancelable window dimmed to 0.8 with an image loaded from config.imgUrl and a
 * placeholder. Close clicks (index 0) and image clicks (index 1) are both handed to
 * DialogDismissClickListener. On large screens, the image size is replaced before its listener is
 * attached.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import com.privilin.cloudpc.android.network.entity.PopupConfigDetail
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogNewUserRewardBinding

class ShareRewardDialog(context: Activity, val config: PopupConfigDetail) :
    BaseDialog(context, R.style.CommonDialog) {
    lateinit var binding: DialogNewUserRewardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNewUserRewardBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        // 弹窗上的图标
        ImageLoader.loadImage(context, binding.ivIcon, config.imgUrl, R.drawable.ic_dialog_img_placeholde)
        binding.ivClose.setOnClickListener(DialogDismissClickListener(this, 0))
        // When isLargeScreen is true, the image's width and height come from the dp_500 and dp_567
        // resources; otherwise, the size from the layout is kept.
        if (isLargeScreen) {
            val layoutParams = binding.ivIcon.layoutParams
            layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.dp_500)
            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.dp_567)
            binding.ivIcon.layoutParams = layoutParams
        }
        binding.ivIcon.setOnClickListener(DialogDismissClickListener(this, 1))
    }
}
