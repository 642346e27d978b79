package com.privilin.hmcp.utils;

import android.text.TextUtils;
import android.util.Log;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.protobuf.CloudIdEncoder;

import java.util.Locale;

/**
 * 统一日志记录相关类
 */
public class LogUtils {

    /**
     * Prefixed onto the tag of every level method except efmt and ifmt.
     */
    private static final String SDK_TAG = "saas_sdk-";

    /**
     * 日志内容前缀，当前为空
     *
     * @return 空字符串
     */
    private static String getLineInfo() {
        String result = "";
        return result;
    }

    /**
     * 打印调试日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void d(String tag, String msg) {
        // Debug output appears only when Constants.IS_DEBUG is set.
        if (Constants.IS_DEBUG) {
            Log.d(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
        }
    }

    /**
     * Verbose log; like d, written only when Constants.IS_DEBUG is set.
     */
    public static void v(String tag, String msg) {
        if (Constants.IS_DEBUG) {
            Log.v(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
        }
    }

    /**
     * 打印信息预览
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void i(String tag, String msg) {
        if (Constants.IS_INFO) {
            Log.i(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
        }
    }

    /**
     * 打印警告信息
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void w(String tag, String msg) {
        // Warnings share the error switch, so turning off IS_ERROR silences them too.
        if (Constants.IS_ERROR) {
            Log.w(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
        }
    }

    /**
     * 打印错误信息
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void e(String tag, String msg) {
        if (Constants.IS_ERROR) {
            Log.e(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
        }
    }

    /**
     * 打印错误信息
     *
     * @param tag       标签
     * @param msg       日志内容
     * @param throwable 异常
     */
    public static void e(String tag, String msg, Exception throwable) {
        if (Constants.IS_ERROR) {
            if (TextUtils.isEmpty(msg)) {
                // An empty message is replaced so the exception still has a visible heading.
                msg = "error:";
            }
            Log.e(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg, throwable);
        }
    }

    /**
     * 打印错误信息，msg为空
     *
     * @param tag       标签
     * @param throwable 异常
     */
    public static void e(String tag, Exception throwable) {
        e(tag, "", throwable);
    }

    /**
     * 打印方法堆栈
     *
     * @param throwable 异常
     */
    public static void printStackTrace(Throwable throwable) {
        if (Constants.IS_ERROR) {
            throwable.printStackTrace();
        }
    }

    /**
     * 统一记录日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void iUpload(String tag, String msg) {
        // The event is always recorded through CountlyUtil. Only the logcat line depends on
        // IS_INFO.
        String countlyMsg = "[" + tag + "] " + msg;
        CountlyUtil.recordErrorEvent(countlyMsg);
        if (Constants.IS_INFO) {
            Log.i(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
        }
    }

    /**
     * 格式化错误日志打印
     *
     * @param tag    标签
     * @param format 打印格式化字符串
     * @param args   参数1，参数2...
     */
    public static void efmt(String tag, String format, Object... args) {
        if (Constants.IS_ERROR) {
            // Formatting runs only when the level is enabled, so disabled calls skip the format
            // cost. The tag is used without SDK_TAG.
            String msg = String.format(Locale.US, format, args);
            Log.e(tag, msg);
        }
    }

    /**
     * 格式化信息日志打印
     *
     * @param tag    标签
     * @param format 打印格式化字符串
     * @param args   参数1，参数2...
     */
    public static void ifmt(String tag, String format, Object... args) {
        if (Constants.IS_INFO) {
            String msg = String.format(Locale.US, format, args);
            Log.i(tag, msg);
        }
    }

}
