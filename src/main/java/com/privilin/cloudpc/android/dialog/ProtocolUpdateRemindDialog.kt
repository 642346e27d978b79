/*
 * Shows a non-cancelable, centered notice with a title, body text and an agreement sentence in
 * which the user-agreement and privacy phrases are colored clickable spans. The confirm button
 * starts faded and non-clickable. The check row and its icon both reach
 * ProtocolUpdateRemindClickListener index 0, the confirm button reaches index 1 and the close icon
 * reaches index 2. setAgreeEnabled reads binding, so it works only after onCreate has run.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import com.privilin.cloudpc.mobile.R
import app.ui.binding.AgreeConfirmDialogBinding
import com.blankj.utilcode.util.StringUtils

class ProtocolUpdateRemindDialog(
    context: Activity,
    val title: String,
    val content: String,
) : BaseDialog(context, R.style.CommonDialog) {
    lateinit var binding: AgreeConfirmDialogBinding

    // 协议是否同意
    fun setAgreeEnabled(isAgree: Boolean) {
        // Only clickability, focusability and alpha change here. The click listener stays
        // attached, so re-enabling the button needs no new registration.
        binding.btnConfirmAgreement.isClickable = isAgree
        binding.btnConfirmAgreement.isFocusable = isAgree
        binding.btnConfirmAgreement.alpha = if (isAgree) 1f else 0.5f // 视觉反馈
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AgreeConfirmDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window?.setDimAmount(0.8f)
        window?.setGravity(Gravity.CENTER)
        // 标题内容
        binding.tvTitle.text = title
        binding.tvContent.text = content
        // 协议用户内容
        val textAgreementFull = StringUtils.getString(R.string.user_agree_title_no_newline, null)
        val textUserAgreement = StringUtils.getString(R.string.protocol_user_agreement, null)
        val textPrivacyAgreement = StringUtils.getString(R.string.privacy_agreement_title, null)

        val spannableString = SpannableStringBuilder(textAgreementFull)

        val userAgreementSpannable =
            UserAgreementSpan(this, Color.parseColor("#12cddc"))
        val privacyAgreementSpannable =
            PrivacyAgreementSpan(this, Color.parseColor("#12cddc"))

        val userStart = textAgreementFull.indexOf(textUserAgreement)
        val userEnd = userStart + textUserAgreement.length
        val privacyStart = textAgreementFull.indexOf(textPrivacyAgreement)
        val privacyEnd = privacyStart + textPrivacyAgreement.length

    // 协议高亮处理
        spannableString.setSpan(userAgreementSpannable, userStart, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacyAgreementSpannable, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAgreementFirst.text = spannableString
        // Without LinkMovementMethod, the TextView would not dispatch taps to the clickable spans.
        binding.tvAgreementFirst.movementMethod = LinkMovementMethod.getInstance()

        setAgreeEnabled(false)
        // 协议勾选监听
        binding.llAgreeCheck.setOnClickListener(ProtocolUpdateRemindClickListener(this, 0))
        // Tapping the check icon replays a click on the row, so both paths run the same index-0
        // listener.
        val protocolSelectViewListener = View.OnClickListener { binding.llAgreeCheck.performClick() }
        binding.ivCheckFirst.setOnClickListener(protocolSelectViewListener)
        // 确认同意点击
        binding.btnConfirmAgreement.setOnClickListener(ProtocolUpdateRemindClickListener(this, 1))
        binding.ivClose.setOnClickListener(ProtocolUpdateRemindClickListener(this, 2))
    }
}
