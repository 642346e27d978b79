/*
 * Returns the first run of digits found anywhere in the text as an Int, or Int.MAX_VALUE when
 * there are no digits or the number overflows.
 */
package com.privilin.cloudpc.android.ui.adapter

internal object NumberParser {
    fun parseLeadingInt(text: String): Int {
        val match = Regex("(\\d+)").find(text)
        return match?.groupValues?.get(1)?.toIntOrNull() ?: Int.MAX_VALUE
    }
}
