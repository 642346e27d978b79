/*
 * Formats counts for display: null, zero or negative gives "0", 1 to 9999 gives plain digits, and
 * larger values are shown in 万 with at most one decimal.
 */
package com.privilin.cloudpc.android.utils

import java.util.Locale

object CountFormatter {
    /**
     * 数量过大的格式化
     */
    fun formatWanCount(count: Int): String {
        require(count > 9999) { "count must be > 9999" }
         val wan = count / 10_000.0
        // 保留一位小数
        val rounded = Math.rint(wan * 10) / 10.0
        val roundedInt = rounded.toInt()

        // A whole result drops the decimal: 80000 gives "8万", and 99999 rounds to 10.0 and gives
        // "10万".
        return if (rounded == roundedInt.toDouble()) {
            // 整数：8万
            "${roundedInt}万"
        } else {
            // 一位小数：21.6 -> 21.6万
            String.format(Locale.US, "%.1f", rounded) + "万"
        }
    }

    /**
     * 格式化数字，null或小于0展示为0，4位以内返回原数值，五位以上使用w单位
     *
     * @param count 需要格式化的数字
     * @return 格式化后的字符串
     */
    fun formatCount(count: Int?): String {
        // 处理null和负数情况
        if (count == null || count <= 0) {
            return "0"
        }

        return when (count) {
            // 4位以内，直接返回原值
            in 0..9999 -> count.toString()
            // 五位以上，使用w单位
            else -> {
                formatWanCount(count)
            }
        }
    }
}
