// Stand-in for the hmcp cloud-game SDK's cloud-id encoder (com.privilin.hmcp.protobuf.CloudIdEncoder): only
// the string helper the SDK's LogUtils calls and the share helper its render views call; HmApp imports the
// class and calls nothing.
package com.privilin.hmcp.protobuf;

import android.util.Log;

public final class CloudIdEncoder {
    private static final String TAG = "CloudIdEncoder";

    private CloudIdEncoder() {
    }

    /** [prefix] followed by [value], e.g. "saas_sdk-" and "Player" give "saas_sdk-Player". */
    public static String concatPrefix(String prefix, String value) {
        return prefix + value;
    }

    // Log helpers the Tencent RTC SDK copy calls; they write to android.util.Log.

    /** Logs [prefix] followed by [value]. */
    public static void log(String prefix, String value) {
        Log.i(TAG, prefix + value);
    }

    public static void logConcat(String prefix, String value) {
        Log.i(TAG, prefix + value);
    }

    public static void print(String prefix, String value) {
        Log.i(TAG, prefix + value);
    }

    public static void logValue(String prefix, int value) {
        Log.i(TAG, prefix + value);
    }

    /** Logs [tag] and [msg] appended to [builder]. */
    public static void logWithTag(StringBuilder builder, String tag, String msg) {
        Log.i(TAG, builder.append(tag).append(msg).toString());
    }

    public static void logWarning(String msg, Exception e) {
        Log.w(TAG, msg + e, e);
    }

    public static void logFailure(String msg, Exception e) {
        Log.e(TAG, msg + e, e);
    }

    /**
     * Tags [request] and hands [queued] to the RTC SDK's request queue, which sends nothing: the
     * stream servers it names are the maker's and are not rebuilt.
     */
    public static void enqueue(com.android.volley.Request<?> request, Object tag, com.android.volley.Request<?> queued) {
        request.setTag(tag);
        com.tencent.gamematrix.xfcg.rtc.http.XfHttpReqManager.get().newReq(queued);
    }

    public static void setTagAndAdd(com.android.volley.Request<?> request, Object tag, com.android.volley.Request<?> queued) {
        enqueue(request, tag, queued);
    }

    /** [value] as a share of [size], scaled by [multiplier] and then divided by [divisor]: 270, 1080, 100, 100 give 0.25. */
    public static float toPercent(float value, int size, float multiplier, float divisor) {
        return value / size * multiplier / divisor;
    }

    /** [a] followed by [b]. */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** [a], [b] and [c] joined, e.g. "TYPE_ACCESS", ":" and 5 give "TYPE_ACCESS:5". */
    public static String concat(String a, String b, int c) {
        return a + b + c;
    }

    /** [key] followed by [value], the one pair of a log line, e.g. "save file=" and "/a.mp4". */
    public static String singletonMap(String key, String value) {
        return key + value;
    }
}
