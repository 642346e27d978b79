/*
 * Turns a millisecond timestamp into a short Chinese label relative to now. Day boundaries come
 * from toStartOfDay in the default time zone. The gap in days between today and the target picks
 * the form: just now, time only, yesterday, weekday, month-day, or full date. The shared
 * SimpleDateFormat instances are used only inside the lock.
 */
package com.privilin.cloudpc.android.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间格式化工具类
 */
object TimeFormatUtil {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Fixed to Simplified Chinese so weekday names match the other Chinese labels whatever the
     * device locale.
     */
    private val weekdayFormat = SimpleDateFormat("EEEE", Locale.SIMPLIFIED_CHINESE)
    private val monthDayFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
    private val isoDateFormatNoMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
    private val sqlDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so every formatting call goes
     * through this lock.
     */
    private val lock = Any()

    /**
     * 格式化相对时间
     * @param timestampMillis 时间戳（毫秒）
     * @return 格式化后的时间字符串，例如："刚刚"、"昨天 12:30"、"星期五 14:15"、"01-07 09:20"、"2023-01-01 16:00"
     */
    fun formatRelativeTime(timestampMillis: Long): String {
        val now = System.currentTimeMillis()

        // 1. 判断是否是"刚刚" (1分钟内)
        val diff = now - timestampMillis
        // Only the past minute counts. A timestamp in the future gives a negative diff and falls
        // through to the day rules.
        if (diff in 0 until 60 * 1000) {
            return "刚刚"
        }

        // 获取日历对象用于比较日期
        val nowCalendar = Calendar.getInstance()
        nowCalendar.timeInMillis = now
        // 归零时间
        val todayStart = toStartOfDay(now)

        val targetStart = toStartOfDay(timestampMillis)
        // Compares midnights, not raw times. At 00:01, a timestamp from 23:59 the previous evening
        // is two minutes old but gives daysDiff 1, so the label is "昨天 23:59".
        val daysDiff = ((todayStart - targetStart) / (24 * 60 * 60 * 1000)).toInt()

        synchronized(lock) {
            // 提取时分 "HH:mm"
            val timePart = timeFormat.format(Date(timestampMillis))

            return when {
                // 2. 今天
                daysDiff == 0 -> timePart
                // 3. 昨天
                daysDiff == 1 -> "昨天 $timePart"
                // 4. 一周内 (2-7天) -> 显示星期
                daysDiff in 2..7 -> {
                    val dayOfWeek = weekdayFormat.format(Date(timestampMillis))
                    "$dayOfWeek $timePart"
                }
                else -> {
                    // 检查是否是今年
                    val targetCalendar = Calendar.getInstance()
                    targetCalendar.timeInMillis = timestampMillis

                    // Reached for gaps over 7 days and for negative gaps. Only the calendar year
                    // decides between month-day and full date, so 12-20 seen on 01-05 of the next
                    // year shows the full date.
                    val nowYear = nowCalendar.get(Calendar.YEAR)
                    val targetYear = targetCalendar.get(Calendar.YEAR)

                    if (nowYear == targetYear) {
                        // 5. 同一年 -> 显示月-日
                        val monthDay = monthDayFormat.format(Date(timestampMillis))
                        "$monthDay $timePart"
                    } else {
                        // 6. 不同年 -> 显示 年-月-日
                        val fullDate = dateFormat.format(Date(timestampMillis))
                        "$fullDate $timePart"
                    }
                }
            }
        }
    }

    /**
     * 将时间戳归零到当天 00:00:00.000
     */
    private fun toStartOfDay(timestamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
