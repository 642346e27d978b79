/*
 * Shows a non-cancelable reward popup whose image comes from a PopupConfigDetail, reports an
 * exposure event for it and marks the user's task reward as read. rewardSource selects which event
 * is reported, and pads get a fixed larger image size. The close button and the image each pass
 * their clicks to NewUserRewardClickListener with their own code.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.PopupConfigDetail
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogNewUserRewardBinding
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class NewUserRewardDialog(
    context: Activity, private val config: PopupConfigDetail, private val rewardSource: Int
) : BaseDialog(context, R.style.CommonDialog) {
    private lateinit var binding: DialogNewUserRewardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNewUserRewardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        val bgUrl = config.imgUrl
        ImageLoader.loadImage(
            context,
            binding.ivIcon,
            bgUrl,
            R.drawable.ic_dialog_img_placeholde
        )
        binding.ivClose.setOnClickListener(NewUserRewardClickListener(this, 0))
        // A rewardSource of 1 reports the fission reward exposure; any other value, including 0,
        // reports the new-user exposure.
        if (rewardSource == 1) {
            EventReporter.report(ReportEvent.HOME_FISSION_REWARD_EX)
        } else {
            EventReporter.report(ReportEvent.HOME_NEW_USER_EX)
        }
        // On pads the image takes fixed sizes from the dp_500 and dp_567 dimension resources;
        // phones keep the layout's own size.
        if (AppDeviceUtils.isPad) {
            val params = binding.ivIcon.layoutParams
            params.width = context.resources.getDimensionPixelSize(R.dimen.dp_500)
            params.height = context.resources.getDimensionPixelSize(R.dimen.dp_567)
            binding.ivIcon.layoutParams = params
        }
        // Same listener class as the close button, with code 1 instead of 0.
        binding.ivIcon.setOnClickListener(NewUserRewardClickListener(this, 1))
        //已读
        val userInfo = UserManager.getUserInfo()
        // Marks the reward as read by zeroing its amount. The object is then assigned back to
        // UserManager.getUserInfo() so the setter receives the change. Nothing is changed when there is
        // no task reward.
        if (userInfo.taskReward != null) {
            userInfo.taskReward?.amount = "0"
            UserManager.setUserInfo(userInfo)
        }
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
