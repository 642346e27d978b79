/*
 * Asks the user to choose between opening a VIP membership and continuing a coin payment. onCreate
 * reports the display event and stores a per-user shown flag, then styles the window as a
 * centered, transparent, non-cancelable box dimmed to 0.8. The two buttons get
 * CoinPayConfirmClickListener with index 0 for VIP and 1 for continue. onContinuePay is only held
 * as a property here.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.mobile.R
import app.ui.binding.CoinPayConfirmBinding

/**
 * 金币支付确认弹窗
 */
class CoinPayConfirmDialog(
    context: Context,
    val onContinuePay: () -> Unit
) : BaseDialog(context, R.style.CommonDialog) {

    companion object {
    }

    private lateinit var binding: CoinPayConfirmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoinPayConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 上报金币支付确认弹窗显示事件
        EventReporter.report(ReportEvent.MEMBER_GOLD_GUIDE_EX)

        // 保存弹窗显示记录
        val sp = SpHelper.getInstance("spInfo")
        // The key puts the stored user name in front, so user name "u1" gives
        // "u1coin_pay_confirm_shown". The flag is written into the "clearPadSpInfo" store rather
        // than "spInfo".
        val shownKey = "${sp.getString("sp_current_user_name")}coin_pay_confirm_shown"
        SpHelper.getInstance("clearPadSpInfo").putBoolean(shownKey, true, false)
        
        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window!!.apply {
            setDimAmount(0.8f)
            setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
        }

        // 点击【去开通VIP】
        binding.btnVip.setOnClickListener(CoinPayConfirmClickListener(this, 0))

        // 点击【继续支付】
        // 继续原来的支付逻辑
        binding.btnContinuePay.setOnClickListener(CoinPayConfirmClickListener(this, 1))
    }
}
