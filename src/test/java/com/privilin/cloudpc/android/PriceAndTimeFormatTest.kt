/*
 * Checks FormatUtils against fixed input/output pairs: prices in fen become yuan with trailing
 * zeros dropped, and milliseconds become ceiling minutes or an hours:minutes:seconds clock.
 */
package com.privilin.cloudpc.android

import com.privilin.cloudpc.android.utils.FormatUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Prices come from the backend in fen and play time in milliseconds; the screens show them through FormatUtils. */
@RunWith(RobolectricTestRunner::class)
class PriceAndTimeFormatTest {
    @Test
    fun pricesInFenShowAsYuanWithoutTrailingZeros() {
        // 12345 fen is 123.45 yuan; 150 loses its trailing zero as 1.5, and 100 loses all decimals
        // as 1.
        assertEquals("123.45", FormatUtils.formatPrice(12345))
        assertEquals("1.5", FormatUtils.formatPrice(150))
        assertEquals("1", FormatUtils.formatPrice(100))
        // Only the span's text is checked: 1999 fen reads 19.99.
        assertEquals("19.99", FormatUtils.buildPriceSpan(20, 14, 1999).toString())
    }

    @Test
    fun playTimeRoundsUpToTheMinuteAndShowsAsAClock() {
        // 61 000 ms is just past one minute, so it rounds up to 2; 60 999 ms stays within the
        // first minute.
        assertEquals("2", FormatUtils.toMinutesCeil(61_000))
        assertEquals("1", FormatUtils.toMinutesCeil(60_999))
        assertEquals("01:02:05", FormatUtils.formatDuration(3_725_000))
        // 360 000 000 ms is 100 hours, so the hour field is neither wrapped at 24 nor limited to
        // two digits.
        assertEquals("100:00:00", FormatUtils.formatDuration(360_000_000))
    }
}
