/*
 * Builds the protocol dialog: a fixed content string with the user-agreement and privacy terms
 * made into colored, tappable spans, plus confirm and cancel buttons that share
 * HmProtocolButtonListener with codes 0 and 1. It follows the same span steps as the agreement
 * dialog but reads hm_protocol_content and uses its own span classes and color.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ProtocolDialogBinding
import com.blankj.utilcode.util.StringUtils

class HmProtocolDialog(val activity: Activity) :
    BaseDialog(activity, R.style.CommonDialog) {

    private lateinit var binding: ProtocolDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProtocolDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)

        // Dims the screen behind to 0.8; unlike the agreement dialog, gravity is left to the
        // theme.
        window!!.setDimAmount(0.8f)

        val text = StringUtils.getString(R.string.hm_protocol_content, null)

        val userAgreement = StringUtils.getString(R.string.protocol_user_agreement, null)
        val privacy = StringUtils.getString(R.string.privacy_agreement_title, null)
        val spannableString = SpannableStringBuilder(text)

        // 设置点击事件和颜色
        val userAgreementSpan = HmProtocolUserAgreementSpan(this, Color.parseColor("#6DDCFC"))
        val privacySpan = HmProtocolPrivacySpan(this, Color.parseColor("#6DDCFC"))

        // 找到用户协议的位置
        val userAgreementStart = text.indexOf(userAgreement)
        // The end is exclusive: a term of length 4 found at index 10 covers indices 10 to 13. A
        // term absent from the content gives start -1 and makes setSpan throw.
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
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a term outside its span.
        spannableString.setSpan(
            privacySpan,
            privacyStart,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置 TextView
        binding.contentText.text = spannableString
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()

        // Confirm carries code 0 and cancel code 1.
        binding.confirmButton.setOnClickListener(HmProtocolButtonListener(this, 0))

        binding.cancelButton.setOnClickListener(HmProtocolButtonListener(this, 1))
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }

}
