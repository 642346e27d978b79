/*
 * Shows a dimmed dialog summarizing a subscription before restoring it. It fills one text template
 * from a SubscriptionDetailResp and makes two agreement phrases tappable. Blank descriptions fall
 * back to resource strings, a "--" placeholder or amounts formatted by MemberFormatUtil. The
 * agreement checkbox starts unselected, and the confirm listener receives that checkbox and this
 * dialog.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.SubscriptionDetailResp
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.MemberFormatUtil
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class SubscriptionRestoreDialog(
    val activity: Activity,
    val detail: SubscriptionDetailResp,
    val onConfirm: () -> Unit
) : BaseDialog(activity, R.style.CommonDialog) {
    /**
     * Built on first read, then cached. A positive nextDeductAmountFen goes through
     * FormatUtils.formatPrice with the 元 suffix. Zero or a negative amount goes to
     * MemberFormatUtil.formatRenewPrice with nextDeductAmountDesc.
     */
    val amountText: String by lazy {
        when {
            detail.nextDeductAmountFen > 0 ->
                "${FormatUtils.formatPrice(detail.nextDeductAmountFen.toLong())}元"
            else -> MemberFormatUtil.formatRenewPrice(
                detail.nextDeductAmountFen,
                detail.nextDeductAmountDesc
            )
        }
    }

    val periodTypeText: String by lazy {
        MemberFormatUtil.periodUnitName(detail.periodType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_subscription_restore)
        window?.setDimAmount(0.8F)

        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(
            DialogClickListener(this, 11)
        )

        val content = findViewById<TextView>(R.id.tv_content)
        val memberExpireTimeText = MemberFormatUtil.formatDate(detail.benefitExpireTime)
        // Each summary value prefers the description in detail and falls back only when it is
        // blank.
        val currentOperationText = detail.operationDesc.takeIf { it.isNotBlank() }
            ?: StringUtils.getString(R.string.subscription_restore_current_operation_value)
        // The fallback formats thisDeductAmountFen with a resource string as its description.
        val currentChargeText = detail.thisDeductAmountDesc.takeIf { it.isNotBlank() }
            ?: MemberFormatUtil.formatRenewPrice(
                detail.thisDeductAmountFen,
                StringUtils.getString(R.string.subscription_restore_current_charge_value)
            )
        // A nextBillingTime of zero or less falls back to benefitExpireTime.
        val nextChargeTimeText = MemberFormatUtil.formatDate(detail.nextBillingTime.takeIf { it > 0L } ?: detail.benefitExpireTime)
        val nextChargeAmountText = detail.nextDeductAmountDesc.takeIf { it.isNotBlank() }
            ?: MemberFormatUtil.formatRenewPrice(detail.nextDeductAmountFen, "")
        val renewCycleText = detail.renewCycleDesc.takeIf { it.isNotBlank() } ?: "--"
        val payTypeText = MemberFormatUtil.payTypeName(detail.payType)
        // The seven arguments fill the template's placeholders in this order, so reordering either
        // side mislabels the summary.
        content.text = StringUtils.getString(
            R.string.subscription_restore_content,
            memberExpireTimeText,
            currentOperationText,
            currentChargeText,
            nextChargeTimeText,
            nextChargeAmountText,
            renewCycleText,
            payTypeText,
        )

        val check = findViewById<ImageView>(R.id.cb_agree)
        // Selection on this ImageView is the checkbox state. It is reset on every onCreate, and
        // the view gets its own DialogClickListener with code 12.
        check.isSelected = false

        check.setOnClickListener(DialogClickListener(check, 12))

        val tvAgreement = findViewById<TextView>(R.id.tv_agreement)
        val agreeText = StringUtils.getString(R.string.pay_before_text)
        val payAgreement = StringUtils.getString(R.string.pay_agreement)

        val coinAgreement = StringUtils.getString(R.string.vip_pay_agreement)
        val span = SpannableStringBuilder(agreeText)
        val coinAgreementClickSpan = CoinAgreementSpan2(this, Color.parseColor("#EB7040"))
        val vipSystemAgreementClickSpan = VipSystemAgreementSpan(this, Color.parseColor("#EB7040"))
        // Each span covers only the first occurrence of its phrase; if indexOf returns -1, that
        // link is skipped.
        val index = agreeText.indexOf(payAgreement)
        if (index >= 0) {
            span.setSpan(
                coinAgreementClickSpan,
                index,
                index + payAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val index2 = agreeText.indexOf(coinAgreement)
        if (index2 >= 0) {
            span.setSpan(
                vipSystemAgreementClickSpan,
                index2,
                index2 + coinAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvAgreement.text = span
        // Tapping a link leaves no highlight.
        tvAgreement.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod routes taps to the clickable spans; without it the links do not
        // respond.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener(com.google.android.material.snackbar.OnClickDispatcher(check, this, 1))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
