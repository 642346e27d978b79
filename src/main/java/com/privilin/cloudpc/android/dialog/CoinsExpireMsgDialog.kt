/*
 * Shows a coin-expiry dialog that cannot be cancelled. The coin count comes from the passed
 * result. The title and description come from the shared UserManager config, and each replaces the
 * layout text only when it is present. Back presses and outside taps are disabled, so the close
 * button, wired to DialogClickListener, is how the user closes it.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.os.Bundle
import android.content.res.Configuration
import app.ui.binding.CoinsExpireMsgBinding
import com.privilin.cloudpc.android.network.entity.CoinExpirePopUpDescResult
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R

/**
 * 金币过期弹窗
 * @property info CoinExpirePopUpDescResult 金币过期信息
 */
class CoinsExpireMsgDialog(context: Activity, private val info: CoinExpirePopUpDescResult) :
    BaseDialog(context, R.style.CommonDialog), ConfigChangeListener {

    /**
     * Assigned in onCreate, so reading it before the dialog is created throws.
     */
    private lateinit var binding: CoinsExpireMsgBinding

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoinsExpireMsgBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setCancelable(false)
        window!!.setDimAmount(.8f)

        binding.close.setOnClickListener(DialogClickListener(this, 4))
        FontUtils.applyFontToTextView(
            context,
            binding.tvCoinNum,
            "D-DIN-PRO-600-SemiBold.otf"
        )
        // A null coinNums shows as "0", and a value of 1200 shows as "1200".
        binding.tvCoinNum.text = (info.coinNums ?: 0L).toString()
        UserManager.INSTANCE.hmConfig.coinExpirePopupInfo?.let {
            it.title?.let { title ->
                binding.tvMsg.text = title
            }
        }
        UserManager.INSTANCE.hmConfig.coinExpirePopupInfo?.let {
            it.content?.let { title ->
                binding.tvDesc.text = title
            }
        }
    }
}
