package com.privilin.cloudpc.android

import androidx.test.core.app.ApplicationProvider
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.TimeFormatUtil
import com.privilin.cloudpc.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/** Rules of the shared helpers that the lists, cards and buttons rest on. */
@RunWith(RobolectricTestRunner::class)
class HelperRulesTest {
    private fun str(id: Int) = ApplicationProvider.getApplicationContext<android.app.Application>().getString(id)

    private fun local(y: Int, mo: Int, d: Int, h: Int, mi: Int, s: Int) =
        Calendar.getInstance().apply { set(y, mo - 1, d, h, mi, s); set(Calendar.MILLISECOND, 0) }.timeInMillis

    @Test
    fun listDatesShowInTheDeviceZoneFromMillisOrServerText() {
        val t = local(2024, 8, 1, 9, 5, 30)
        assertEquals("2024-08-01", DateUtils.formatDate(t))
        assertEquals("2024-08-01 09:05", DateUtils.formatDateTime(t))
        assertEquals("2024-08-01 09:05:30", DateUtils.formatTime(t))
        assertEquals("2024-08-01", DateUtils.formatDate("2024-08-01 09:05:30"))
        assertEquals("2024-08-01 09:05:30", DateUtils.formatTime(t.toString()))
        assertEquals("", DateUtils.formatDate(null as Long?))
    }

    @Test
    fun expireHintsShowTheLargestWholeUnitAndNothingOnceExpired() {
        val now = local(2024, 8, 1, 12, 0, 0)
        val hour = 3_600_000L
        assertEquals("3" + str(R.string.date_day_short), DateUtils.formatExpireTime(now + 77 * hour, now))
        assertEquals("5" + str(R.string.date_hour_short), DateUtils.formatExpireTime(now + 5 * hour + 59 * 60_000, now))
        assertEquals("1" + str(R.string.date_minute_short), DateUtils.formatExpireTime(now + 10_000, now))
        assertEquals("", DateUtils.formatExpireTime(now, now))
    }

    @Test
    fun signDaysCompareByCalendarDayWhateverTheTime() {
        val today = DateUtils.toCalendar("2024-08-01 18:45:00")
        assertEquals(0, today.time.compareTo(DateUtils.toCalendar("2024-08-01").time))
        assertTrue(today.time < DateUtils.toCalendar("2024-08-02").time)
    }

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

    @Test
    @Config(qualifiers = "normal-land")
    fun aPhoneTurnedSidewaysKeepsThePhoneLayouts() {
        assertFalse(AppDeviceUtils.isPad)
        assertTrue(AppDeviceUtils.getPrivacyUrl().endsWith("device=mobile"))
    }
}
