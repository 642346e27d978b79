/*
 * Static helpers that turn cents, milliseconds and minutes into display strings, build a two-size
 * price span, and filter repeated clicks. The formatters keep no state. Only isDoubleClick does,
 * in lastClickTime, which every caller in the process shares.
 */
package com.privilin.cloudpc.android.utils;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.mobile.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import com.blankj.utilcode.util.StringUtils;

public final class FormatUtils {
    public static long lastClickTime = 0;
    public static final String rulePriceText = StringUtils.getString(R.string.rule_price, null);

    @SuppressLint({"DefaultLocale"})
    public static String formatPrice(long cents) {
        // Exact division keeps only the digits needed: 1999 gives "19.99", 150 gives "1.5" and 100
        // gives "1", so the text has no fixed two decimals.
        return BigDecimal.valueOf(cents).divide(new BigDecimal(100)).toString();
    }

    public static String toMinutesCeil(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        // Sub-second parts are dropped and then the minutes are rounded up: 61000 ms is 61 s,
        // giving "2", while 60999 ms is 60 s, giving "1".
        return String.valueOf(seconds % 60 > 0 ? 1 + minutes : minutes);
    }

    public static String formatDuration(long millis) {
        int totalSeconds = (int) (millis / 1000);
        int hours = totalSeconds / 3600;
        int secondsInHour = totalSeconds - (hours * 3600);
        int minutes = secondsInHour / 60;
        // 3725000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds, so "01:02:05". Hours do
        // not wrap at 24.
        return String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secondsInHour - (minutes * 60)));
    }

    public static String formatMinutesDuration(int totalMinutes) {
        if (totalMinutes <= 0) {
            return StringUtils.getString(R.string.less_than_1minute_format, null);
        }
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        // 125 gives "2 小时 5 分钟", 120 gives "2 小时" and 45 gives "45 分钟".
        return hours > 0 ? minutes > 0 ? String.format("%d 小时 %d 分钟", Integer.valueOf(hours), Integer.valueOf(minutes)) : String.format("%d 小时", Integer.valueOf(hours)) : String.format("%d 分钟", Integer.valueOf(minutes));
    }

    public static String formatTimeWithPattern(long millis, String pattern) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        // The pattern receives total minutes, which do not wrap at 60, and then seconds:
        // "%02d:%02d" with 125000 ms gives "02:05".
        return String.format(pattern, Long.valueOf(minutes), Long.valueOf(seconds % 60));
    }

    public static boolean isDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        // A tap within 1000 ms of the last accepted tap counts as a repeat and leaves the
        // timestamp unchanged. An elapsed time of zero or below is accepted and resets the
        // timestamp.
        if (0 < elapsed && elapsed < 1000) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    /**
     * 1999 gives "19.99", with "19." at maxSize dp and "99" at minSize dp. If formatting fails, the text
     * is empty and no span is set.
     */
    public static SpannableString buildPriceSpan(int maxSize, int minSize, long cents) {
        double price = cents / 100.0d;
        String formatted = "";
        try {
            formatted = new DecimalFormat("0.00").format(price);
        } catch (Exception e) {
            LogUtils.e("payPriceStyle:: has exception , price = " + cents, e);
        }
        SpannableString spannableString = new SpannableString(formatted);
        if (spannableString.length() > 2) {
            spannableString.setSpan(new AbsoluteSizeSpan(maxSize, true), 0, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(minSize, true), spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        LogUtils.d("payPriceStyle:: price = " + cents + " , maxSize = " + maxSize + " , minSize = " + minSize + " , result = " + formatted + " , ss = " + spannableString);
        return spannableString;
    }
}
