package com.privilin.cloudpc.android

import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.TimeFormatUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Rules of the shared helpers that the lists, cards and buttons rest on. */
@RunWith(RobolectricTestRunner::class)
class HelperRulesTest {
    @Test
    fun chatTimesAreRelativeToNow() {
        val now = System.currentTimeMillis()
        assertEquals("刚刚", TimeFormatUtil.formatRelativeTime(now - 30_000))
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 30) }
        assertEquals("昨天 12:30", TimeFormatUtil.formatRelativeTime(yesterday.timeInMillis))
    }

    @Test
    fun aSecondTapWithinOneSecondIsIgnored() {
        Thread.sleep(1000)
        assertFalse(FormatUtils.isDoubleClick())
        Thread.sleep(100)
        assertTrue(FormatUtils.isDoubleClick())
        Thread.sleep(1000)
        assertFalse(FormatUtils.isDoubleClick())
    }
}
