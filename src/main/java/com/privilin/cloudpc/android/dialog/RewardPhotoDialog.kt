/*
 * Shows a non-cancelable dialog with a remote image. The close icon sends index 0 and the image
 * itself sends index 1 to RewardPhotoClickListener. On large screens, the image is resized to the
 * dp_500 by dp_567 dimension resources before its click listener is set.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import com.privilin.cloudpc.android.network.entity.PopupConfigDetail
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogRewardPhotoBinding

class RewardPhotoDialog(context: Activity, val config: PopupConfigDetail, type: Int) :
    BaseDialog(context, R.style.CommonDialog) {
    lateinit var binding: DialogRewardPhotoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRewardPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        // 弹窗上的图标
        ImageLoader.loadImage(context, binding.ivIcon, config.imgUrl, R.drawable.ic_dialog_img_placeholde)
        binding.ivClose.setOnClickListener(RewardPhotoClickListener(this, 0))
        // The layout params are changed in place and then reassigned, so the view requests a new
        // layout with the larger size.
        if (isLargeScreen) {
            val layoutParams = binding.ivIcon.layoutParams
            layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.dp_500)
            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.dp_567)
            binding.ivIcon.layoutParams = layoutParams
        }
        binding.ivIcon.setOnClickListener(RewardPhotoClickListener(this, 1))
    }
}
