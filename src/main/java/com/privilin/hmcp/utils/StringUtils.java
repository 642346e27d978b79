/*
 * Static string helpers: HTML colour wrapping, milliseconds to localized hour/minute/second text,
 * Base64 encoding with empty-string fallbacks, and regex removal or replacement of whitespace and
 * separators.
 */
package com.privilin.hmcp.utils;


import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.privilin.hmcp.R;
import com.privilin.hmcp.business.ResourceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.privilin.cloudpc.android.utils.StringFormatter;

/**
 * 字符串类型相关处理工具类
 *
 */
public class StringUtils {

    /**
     * 格式化 给 文字 加上 color 效果
     */
    public static String formatStringWithHtml(String str) {
        return StringFormatter.concat("<font color='#FF0032'>", str, "</font>");
    }

    /**
     * 将毫秒 转换成 时分秒 格式
     *
     * @param ms
     * @return
     */
    public static String formatTime(Context context, int ms) {
        // Integer division splits ms: 3725000 gives 1 hour, 2 minutes and 5 seconds, and the
        // quantity strings are appended with no separator. Zero parts are omitted, so anything
        // under 1000 ms returns an empty string.
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;

        int hour = ms / hh;
        int minute = (ms - hour * hh) / mi;
        int second = (ms - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            sb.append(ResourceManager.getQuantityString(R.plurals.privilin_hmcp_hour, hour, hour));
        }
        if (minute > 0) {
            sb.append(ResourceManager.getQuantityString(R.plurals.privilin_hmcp_min, minute, minute));
        }
        if (second > 0) {
            sb.append(ResourceManager.getQuantityString(R.plurals.privilin_hmcp_second, second, second));
        }
        return sb.toString();
    }

    public static String encodeToBase64String(byte[] bys) {
        if (bys == null || bys.length == 0) return "";
        // NO_WRAP keeps the output on one line.
        return Base64.encodeToString(bys, Base64.NO_WRAP);
    }

    public static String encodeToBase64String(String str) {
        if (TextUtils.isEmpty(str)) return "";
        // Bytes come from the platform default charset.
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 去掉字符串中的空格、回车、换行符、制表符
     *
     * @param sourceStr
     * @return
     */
    public static String replaceSpaceStr(String sourceStr) {
        if (null != sourceStr) {
            // \s* strips every whitespace character, including spaces and form feeds; null input
            // yields an empty string.
            Pattern p = Pattern.compile("\\s*");
            Matcher m = p.matcher(sourceStr);
            String result = m.replaceAll("");
            return result;
        }
        return "";
    }

    public static String replaceSpecialStr(String sourceStr) {
        // Delegates with a null replacement, which deletes the characters.
        return replaceSpecialStr(sourceStr, null);
    }

    public static String replaceString(String sourceStr,String targetStr) {
        if (TextUtils.isEmpty(sourceStr)){
            return "";
        }
        if (TextUtils.isEmpty(targetStr)) {
            return sourceStr;
        }
        // Only the first '|' is replaced: ("a|b|c", "-") gives "a-b|c". As with any Matcher
        // replacement, '$' and '\' in targetStr are read as group references and escapes.
        Pattern p = Pattern.compile("\\|");
        Matcher m = p.matcher(sourceStr);
        String result = m.replaceFirst(targetStr);
        return result;
    }

    /**
     * 将字符串中的回车、换行符、制表符替换为指定字符串
     *
     * @param sourceStr
     * @return
     */
    public static String replaceSpecialStr(String sourceStr, String repl) {
        String result = "";
        if (null != sourceStr) {
            if (null == repl) {
                repl = "";
            }
            // Each tab, CR and LF is replaced on its own, so "\r\n" becomes two copies of repl; a
            // null source yields an empty string, and a null repl deletes the characters.
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(sourceStr);
            result = m.replaceAll(repl);
        }
        return result;
    }
}
