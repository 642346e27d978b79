/*
 * Writes logcat messages under a tag that CloudIdEncoder.concatPrefix builds from a fixed prefix
 * and the caller's tag, with no switch to turn output off. Most methods put the calling method's
 * name and line number in front of the message, taken from the current thread's stack. The
 * overloads without a tag use the caller's source file name as the tag. The fmt variants format
 * with Locale.US and pass their tag to Log without the prefix.
 */
package com.privilin.hmcp.utils;

import android.text.TextUtils;
import android.util.Log;

import com.privilin.hmcp.protobuf.CloudIdEncoder;

import java.util.Locale;

/**
 * 统一日志记录相关类
 *
 */
public class LogUtil {

    private static final String SDK_TAG = "saas_network-";

    public static void e(String tag, String msg, Exception e) {
        // An empty message becomes "error" so the entry still has text beside the stack trace;
        // this path adds no method and line prefix.
        if (TextUtils.isEmpty(msg)) {
            msg = "error";
        }
        Log.e(CloudIdEncoder.concatPrefix(SDK_TAG, tag), msg, e);
    }

    private static String getLineInfo() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // The fixed index 4 lands on the code that called one of the public methods here, but only
        // if exactly one public method sits between that code and this helper; any extra wrapper
        // in between would make it report the wrapper's frame.
        int index = 4;
        int lineNumber = elements[index].getLineNumber();
        String result = String.format("%s()%5s ", elements[index].getMethodName(), lineNumber);
        return result;
    }

    public static void d(String tag, String msg) {
        Log.d(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
    }

    public static void e(String tag, Exception e) {
        e(tag, "", e);
    }

    public static void e(Exception e) {
        // The tag is the caller's file name, e.g. MainActivity.java, read from the same frame
        // depth that getLineInfo uses.
        e(getFileNameInfo(), "", e);
    }

    /**
     * 打印方法堆栈
     *
     * @param throwable 异常
     */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }


    public static void i(String msg) {
        Log.i(CloudIdEncoder.concatPrefix(SDK_TAG, getFileNameInfo()), getLineInfo() + msg);
    }

    public static void iUpload(String msg) {
        Log.i(CloudIdEncoder.concatPrefix(SDK_TAG, getFileNameInfo()), getLineInfo() + msg);
    }

    public static void d(String msg) {
        Log.d(CloudIdEncoder.concatPrefix(SDK_TAG, getFileNameInfo()), getLineInfo() + msg);
    }

    public static void w(String msg) {
        Log.w(CloudIdEncoder.concatPrefix(SDK_TAG, getFileNameInfo()), getLineInfo() + msg);
    }

    private static String getFileNameInfo() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Follows the same call-depth rule as getLineInfo; getFileName returns null for a frame
        // that has no source information.
        int index = 4;
        return elements[index].getFileName();
    }

    public static void iUpload(String tag, String msg) {
        Log.i(CloudIdEncoder.concatPrefix(SDK_TAG, tag), getLineInfo() + msg);
    }

    public static void efmt(String tag, String format, Object... args) {
        String msg = String.format(Locale.US, format, args);
        Log.e(tag, getLineInfo() + msg);
    }

    public static void efmt(String format, Object... args) {
        Log.e(getFileNameInfo(), getLineInfo() + String.format(Locale.US, format, args));
    }

    public static void ifmt(String tag, String format, Object... args) {
        String msg = String.format(Locale.US, format, args);
        Log.i(tag, getLineInfo() + msg);
    }

    public static void ifmt(String format, Object... args) {
        Log.i(getFileNameInfo(), getLineInfo() + String.format(Locale.US, format, args));
    }

}
