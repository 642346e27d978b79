/*
 * Shows a non-cancelable, centered, 300 dp wide consent dialog whose title carries two tappable
 * agreement spans. The title uses the subscription wording with product and plan names only when
 * both are non-blank. Each agreement label is searched for in the title and, when found, wrapped
 * in `CoinAgreementSpan` or `VipAgreementSpan`. `LinkMovementMethod` routes taps to these spans.
 * The buttons get `OpenMemberAgreeClickListener` with codes 0 and 1.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import app.ui.binding.DialogAgreeForPayBinding
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils

class OpenMemberAgreeDialog(
    val activity: Activity,
    private val productName: String? = null,
    private val planName: String? = null
) : BaseDialog(activity, R.style.CommonDialog) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: DialogAgreeForPayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAgreeForPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window!!.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)
        // If either name is null, empty or blank, the generic title is used.
        val titleText = if (productName.isNullOrBlank() || planName.isNullOrBlank()) {
            StringUtils.getString(R.string.user_agree_title_for_pay, null)
        } else {
            StringUtils.getString(R.string.user_agree_title_for_pay_subscription, productName, planName)
        }
        val msgContent = StringUtils.getString(R.string.pay_agreement, null)
        val vipContent = StringUtils.getString(R.string.vip_pay_agreement, null)
        val spa = SpannableStringBuilder(titleText)
        val coinAgreementSpan = CoinAgreementSpan(this, Color.parseColor("#EB7040"))
        val vipAgreementSpan = VipAgreementSpan(this, Color.parseColor("#EB7040"))
        // `indexOf` matches only the first occurrence. A label absent from the title simply gets
        // no span.
        val messageContentIndex = titleText.indexOf(msgContent)
        if (messageContentIndex >= 0) {
            spa.setSpan(coinAgreementSpan, messageContentIndex, messageContentIndex + msgContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val protocolNameIndex = titleText.indexOf(vipContent)
        if (protocolNameIndex >= 0) {
            spa.setSpan(vipAgreementSpan, protocolNameIndex, protocolNameIndex + vipContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvMsg.text = spa
        // This lets the `TextView` dispatch touches to clickable spans in its text.
        binding.tvMsg.movementMethod = LinkMovementMethod.getInstance()
        this@OpenMemberAgreeDialog.window?.setLayout(SizeUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvRight.setOnClickListener(OpenMemberAgreeClickListener(this, 0))
        binding.ivClose.setOnClickListener(OpenMemberAgreeClickListener(this, 1))
    }

    override fun show() {
        super.show()
        // The 300 dp width is applied again once the window is shown, keeping the same width as
        // set in `onCreate`.
        this@OpenMemberAgreeDialog.window?.setLayout(SizeUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
