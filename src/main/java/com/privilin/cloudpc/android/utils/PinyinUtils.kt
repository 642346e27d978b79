/*
 * Turns Chinese characters into lowercase, toneless pinyin through pinyin4j, for a whole string or
 * only its first letter. Both public methods look up each character through charPinyin and keep
 * the character itself when the lookup gives null.
 */
package com.privilin.cloudpc.android.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * 汉字转拼音的工具类（pinyin4j）
 */
object PinyinUtils {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    /**
     * 整串转拼音：汉字换成其首个读音，其他字符原样保留
     */
    fun toPinyin(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        for (c in text) {
            val py = charPinyin(c)
            if (py != null) sb.append(py) else sb.append(c)
        }
        return sb.toString()
    }

    /**
     * 首字母：汉字取拼音首字母（大写），其他字符原样返回；空串返回 ""
     */
    fun getFirstLetter(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val c = text[0]
        val py = charPinyin(c)
        return if (!py.isNullOrEmpty()) py[0].uppercaseChar().toString() else c.toString()
    }

    private fun charPinyin(c: Char): String? {
        // ASCII characters are never looked up, so letters and digits stay as they are. A
        // character with no reading, or a lookup that throws, also gives null.
        if (c.code < 0x80) return null
        return try {
            PinyinHelper.toHanyuPinyinStringArray(c, format)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
    }
}
