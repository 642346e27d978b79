package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.privilin.cloudpc.mobile.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date texts of the lists and cards, in the device time zone: formatDate gives "2024-08-01",
 * formatDateTime "2024-08-01 09:05", formatTime "2024-08-01 09:05:30". A null time gives "".
 */
object DateUtils {

    private const val DATE = "yyyy-MM-dd"
    private const val DATE_TIME = "yyyy-MM-dd HH:mm"
    private const val TIME = "yyyy-MM-dd HH:mm:ss"

    private const val MINUTE = 60 * 1000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    @JvmStatic
    fun formatDate(millis: Long?): String = if (millis == null) "" else TimeUtils.millis2String(millis, DATE)

    @JvmStatic
    fun formatDate(date: Date?): String = if (date == null) "" else TimeUtils.date2String(date, DATE)

    @JvmStatic
    fun formatDateTime(millis: Long?): String = if (millis == null) "" else TimeUtils.millis2String(millis, DATE_TIME)

    @JvmStatic
    fun formatDateTime(date: Date?): String = if (date == null) "" else TimeUtils.date2String(date, DATE_TIME)

    @JvmStatic
    fun formatTime(millis: Long?): String = if (millis == null) "" else TimeUtils.millis2String(millis, TIME)

    @JvmStatic
    fun formatTime(date: Date?): String = if (date == null) "" else TimeUtils.date2String(date, TIME)

    /** A time sent as text: epoch milliseconds or "yyyy-MM-dd HH:mm:ss"; other text is kept as it is. */
    @JvmStatic
    fun formatDate(time: String?): String = formatText(time, DATE)

    @JvmStatic
    fun formatTime(time: String?): String = formatText(time, TIME)

    private fun formatText(time: String?, pattern: String): String {
        if (time.isNullOrEmpty()) return ""
        time.toLongOrNull()?.let { return TimeUtils.millis2String(it, pattern) }
        val millis = TimeUtils.string2Millis(time, TIME)
        return if (millis == -1L) time else TimeUtils.millis2String(millis, pattern)
    }

    /**
     * Time left until expireTime, both in epoch milliseconds, in the largest whole unit: 3 days
     * 5 hours gives "3" + date_day_short, 5 hours "5" + date_hour_short, under an hour the minutes
     * with at least 1. Nothing left (expired) gives "", which callers take as "no hint".
     */
    @JvmStatic
    fun formatExpireTime(expireTime: Long, currentTime: Long): String {
        val left = expireTime - currentTime
        if (left <= 0) return ""
        return when {
            left >= DAY -> (left / DAY).toString() + StringUtils.getString(R.string.date_day_short)
            left >= HOUR -> (left / HOUR).toString() + StringUtils.getString(R.string.date_hour_short)
            else -> maxOf(1L, left / MINUTE).toString() + StringUtils.getString(R.string.date_minute_short)
        }
    }

    /**
     * A "2024-08-01" day (any text after the date is ignored) at 00:00 local time. An empty or
     * unreadable text gives the current time.
     */
    @JvmStatic
    fun toCalendar(date: String?): Calendar {
        val calendar = Calendar.getInstance()
        if (!date.isNullOrEmpty()) {
            try {
                SimpleDateFormat(DATE, Locale.getDefault()).parse(date)?.let { calendar.time = it }
            } catch (e: ParseException) {
                // Left at the current time.
            }
        }
        return calendar
    }
}
