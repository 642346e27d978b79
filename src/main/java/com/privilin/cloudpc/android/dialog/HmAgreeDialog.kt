/*
 * Shows a non-cancelable agreement prompt whose message is one string with two terms turned into
 * colored clickable spans, and wires its two buttons to HmAgreeClickListener with codes 0 and 1.
 * The spans are found by searching the localized message for the localized term strings, so the
 * three string resources must stay consistent in every translation.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import com.privilin.cloudpc.mobile.R
import app.ui.binding.AgreeDialogBinding
import com.blankj.utilcode.util.StringUtils

class HmAgreeDialog(val activity: Activity) :
    BaseDialog(activity, R.style.CommonDialog) {

    private lateinit var binding: AgreeDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AgreeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)

        window!!.setDimAmount(0.8f)

        window?.setGravity(Gravity.CENTER)

        val text = StringUtils.getString(R.string.user_agree_title, null)
        val userAgreement = StringUtils.getString(R.string.protocol_user_agreement, null)
        val privacy = StringUtils.getString(R.string.privacy_agreement_title, null)
        val spannableString = SpannableStringBuilder(text)

        // 设置点击事件和颜色
        val userAgreementSpan = AgreeDialogUserAgreementSpan(this, Color.parseColor("#12cddc"))
        val privacySpan = PrivacyAgreementSpan2(this, Color.parseColor("#12cddc"))

        // 找到用户协议的位置
        val userAgreementStart = text.indexOf(userAgreement)
        // indexOf finds only the first occurrence; a missing term gives -1, and setSpan below then
        // throws because the start is negative.
        val userAgreementEnd = userAgreementStart + userAgreement.length

        // 找到隐私协议的位置
        val privacyStart = text.indexOf(privacy)
        val privacyEnd = privacyStart + privacy.length

        // 设置 ClickableSpan
        spannableString.setSpan(
            userAgreementSpan,
            userAgreementStart,
            userAgreementEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            privacySpan,
            privacyStart,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置 TextView
        binding.message.text = spannableString
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans, so
        // the terms would not respond.
        binding.message.movementMethod = LinkMovementMethod.getInstance()

        // Right button gets code 0 and left button code 1; the listener decides what each code
        // does.
        binding.rightButton.setOnClickListener(HmAgreeClickListener(this, 0))

        binding.leftButton.setOnClickListener(HmAgreeClickListener(this, 1))
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }

}
