/*
 * Confirms a successful cloud drive purchase. onCreate fills the title from the purchased volume
 * and expiry time and starts a three-second CountDownTimer built with this dialog, while the
 * confirm button reads the confirm text plus "3s". The timer is held in countDownTimer, and
 * dismiss cancels and clears it, so closing by the button or any other way stops the count.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import com.privilin.cloudpc.android.network.entity.MyUserDiskInfo
import com.privilin.cloudpc.mobile.R
import app.ui.binding.CloudDrivePaySuccessDialogBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils

class CloudDrivePaySuccessDialog(val activity: Activity,val info: MyUserDiskInfo): BaseDialog( activity,R.style.CommonDialog) {
    internal lateinit var binding: CloudDrivePaySuccessDialogBinding

    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOwnerActivity(activity)
        binding = CloudDrivePaySuccessDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.apply {
            setDimAmount(0.8f)
            setGravity(Gravity.CENTER)
        }

        // 设置标题文本
        val title =StringUtils.getString(
            R.string.cloud_drive_pay_success_title,
            "${info.volume}" + StringUtils.getString(R.string.unit_g),
            info.expireTime
        )
        binding.resultTitleText.text = title

        // 设置确定按钮点击事件
        binding.confirmButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setBackgroundResource(R.drawable.bg_7177ab_radius_20_empty)
        binding.confirmButton.textSize = 15f
        binding.confirmButton.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white ))
        binding.confirmButton.paint.typeface = Typeface.DEFAULT
        var sulldAutoCloseCountDown = StringUtils.getString(R.string.menu_introduction_confirm)
        sulldAutoCloseCountDown = "$sulldAutoCloseCountDown" + "3" + "s"
        binding.confirmButton.text = sulldAutoCloseCountDown
        // Cancelling any earlier timer keeps at most one countdown running for this dialog.
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = CloudDrivePaySuccessCountDownTimer(3 * 1000L,this@CloudDrivePaySuccessDialog)
        countDownTimer?.start()


    }

    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
