/*
 * Shows a non-cancelable dialog that states a reward amount with its time unit, styled through
 * FontUtils. The close icon sends index 0 and the start button sends index 1 to
 * PromotionRewardClickListener.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.PromotionRewardBinding
import com.blankj.utilcode.util.StringUtils

class PromotionRewardDialog(context: Activity, val rewardAmount: Int) :
    BaseDialog(context, R.style.CommonDialog) {
    lateinit var binding: PromotionRewardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PromotionRewardBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        // 推广奖励格式化
        val rewardTimeText =
            "${rewardAmount}${StringUtils.getString(R.string.consume_time_unit, null)}"
        // For rewardAmount 30, the text is "30" directly followed by the unit string. The values
        // 36 and 20 are passed with digits bold and the other text regular.
        val spannableString = FontUtils.formatNumericText(
            context, rewardTimeText, 36, 20, isDigitBold = true, isOtherBold = false
        )
        binding.tvRewardDesc.text = spannableString
        // 关闭按钮
        binding.ivClose.setOnClickListener(PromotionRewardClickListener(this, 0))
        // 开始云玩
        binding.btnStart.setOnClickListener(PromotionRewardClickListener(this, 1))
    }
}
