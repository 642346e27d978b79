/*
 * Formats membership values for display: the level name, dates, renewal prices, pay type names and
 * period unit names, with labels read from string resources. Dates that are zero or negative show
 * "--".
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils

object MemberFormatUtil {

    fun memberLevelOrDefault(memberLevelName: String): String =
        memberLevelName.ifBlank { StringUtils.getString(R.string.member) }

    fun formatDate(millis: Long): String {
        if (millis <= 0L) return "--"
        return TimeUtils.millis2String(millis, "yyyy-MM-dd")
    }

    fun formatDateTime(millis: Long): String {
        if (millis <= 0L) return "--"
        return TimeUtils.millis2String(millis, "yyyy-MM-dd HH:mm")
    }

    fun formatRenewPrice(renewPrice: Int, renewAmountDesc: String): String {
        // A positive renewPrice wins. Otherwise the currency signs are stripped, so "¥19.9元/月"
        // becomes "19.9元/月", and the regex then yields "19.9元".
        if (renewPrice > 0) return "${FormatUtils.formatPrice(renewPrice.toLong())}元"
        val cleaned = renewAmountDesc.replace("￥", "").replace("¥", "").trim()
        if (cleaned.isBlank()) return "--"
        val priceMatch = Regex("""([\d.]+)\s*元""").find(cleaned)
        if (priceMatch != null) return "${priceMatch.groupValues[1]}元"
        // With 元 but no number before it, the text after the first "/" is returned, or the whole
        // string if there is no "/"; a bare "30" becomes "30元".
        if (cleaned.contains("元")) return cleaned.substringAfter("/", cleaned).trim()
        return "${cleaned}元"
    }

    /**
     * Matching ignores case, and unknown types are returned unchanged.
     */
    fun payTypeName(payType: String): String = when (payType.uppercase()) {
        "WECHAT", "WECHAT_PAY" -> StringUtils.getString(R.string.subscription_pay_wechat)
        "ALIPAY" -> StringUtils.getString(R.string.subscription_pay_alipay)
        else -> payType
    }

    /**
     * Any other value, including an empty one, falls back to the month unit.
     */
    fun periodUnitName(periodType: String): String = when (periodType.uppercase()) {
        "QUARTER" -> StringUtils.getString(R.string.member_period_unit_quarter)
        "YEAR" -> StringUtils.getString(R.string.member_period_unit_year)
        else -> StringUtils.getString(R.string.member_period_unit_month)
    }

    /** 优先使用续费价格（分），其次从描述中解析金额，最后使用原价（分），结果为元字符串 */
    fun resolvePriceYuan(amountDesc: String?, amountLong: Long?, centsToYuan: Long): String {
        // Zero is accepted here, so a zero amount is formatted instead of falling through to the
        // description.
        if (amountLong != null && amountLong >= 0L) {
            return FormatUtils.formatPrice(amountLong)
        }
        // Takes the first number written before 元; a null or blank description goes straight to
        // the fallback.
        val yuan = amountDesc?.takeIf { it.isNotBlank() }?.let { desc ->
            Regex("""([\d.]+)\s*元""").find(desc)?.groupValues?.get(1)
        }
        if (!yuan.isNullOrBlank()) return yuan
        return FormatUtils.formatPrice(centsToYuan)
    }
}
