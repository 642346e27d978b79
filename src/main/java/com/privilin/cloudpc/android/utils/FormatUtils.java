package com.privilin.cloudpc.android.utils;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.mobile.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import com.blankj.utilcode.util.StringUtils;

public final class FormatUtils {
    public static long lastClickTime = 0;
    public static final String rulePriceText = StringUtils.getString(R.string.rule_price, null);

    /**
     * Divides by 100 with no fixed scale: 12345 gives "123.45", 150 gives "1.5" and 100 gives "1".
     */
    @SuppressLint({"DefaultLocale"})
    public static String formatPrice(long j10) {
        return BigDecimal.valueOf(j10).divide(new BigDecimal(100)).toString();
    }

    /**
     * Milliseconds to minutes, rounding up any leftover second. 61000 gives "2", but 60999 gives
     * "1" because the sub-second part is dropped first.
     */
    public static String toMinutesCeil(long j10) {
        long seconds = j10 / 1000;
        long minutes = seconds / 60;
        return String.valueOf(seconds % 60 > 0 ? 1 + minutes : minutes);
    }

    /**
     * Milliseconds to HH:MM:SS, so 3725000 gives "01:02:05". Hours are not capped, and 100 hours
     * prints three digits.
     */
    public static String formatDuration(long j10) {
        int i10 = (int) (j10 / 1000);
        int i11 = i10 / 3600;
        int i12 = i10 - (i11 * 3600);
        int i13 = i12 / 60;
        return String.format("%02d:%02d:%02d", Integer.valueOf(i11), Integer.valueOf(i13), Integer.valueOf(i12 - (i13 * 60)));
    }

    /**
     * Input is in minutes. 125 gives hours and minutes, 120 gives hours only and 45 gives minutes
     * only.
     */
    public static String formatMinutesDuration(int i10) {
        if (i10 <= 0) {
            return StringUtils.getString(R.string.less_than_1minute_format, null);
        }
        int i11 = i10 / 60;
        int i12 = i10 % 60;
        return i11 > 0 ? i12 > 0 ? String.format("%d 小时 %d 分钟", Integer.valueOf(i11), Integer.valueOf(i12)) : String.format("%d 小时", Integer.valueOf(i11)) : String.format("%d 分钟", Integer.valueOf(i12));
    }

    /**
     * The pattern must take two long arguments, minutes then seconds. Minutes do not wrap at 60,
     * so 125000 gives 2 and 5.
     */
    public static String formatTimeWithPattern(long j10, String str) {
        long seconds = j10 / 1000;
        long j11 = seconds / 60;
        return String.format(str, Long.valueOf(j11), Long.valueOf(seconds % 60));
    }

    /**
     * A true result leaves lastClickTime unchanged, so a tap counts as a double click if it comes
     * less than a second after the last accepted one.
     */
    public static boolean isDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long j10 = currentTimeMillis - lastClickTime;
        if (0 < j10 && j10 < 1000) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    /**
     * 1999 gives "19.99", with "19." at i10 dp and "99" at i11 dp. If formatting fails, the text
     * is empty and no span is set.
     */
    public static SpannableString buildPriceSpan(int i10, int i11, long j10) {
        double d9 = j10 / 100.0d;
        String str = "";
        try {
            str = new DecimalFormat("0.00").format(d9);
        } catch (Exception e6) {
            LogUtils.e("payPriceStyle:: has exception , price = " + j10, e6);
        }
        SpannableString spannableString = new SpannableString(str);
        if (spannableString.length() > 2) {
            spannableString.setSpan(new AbsoluteSizeSpan(i10, true), 0, spannableString.length() - 2, 33);
            spannableString.setSpan(new AbsoluteSizeSpan(i11, true), spannableString.length() - 2, spannableString.length(), 33);
        }
        LogUtils.d("payPriceStyle:: price = " + j10 + " , maxSize = " + i10 + " , minSize = " + i11 + " , result = " + str + " , ss = " + ((Object) spannableString));
        return spannableString;
    }
}
