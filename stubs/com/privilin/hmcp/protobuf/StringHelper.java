// Stand-in for the hmcp SDK's string helper (com.privilin.hmcp.protobuf.StringHelper): the concat and log helpers
// the WebRTC configuration copy calls, written to android.util.Log.
package com.privilin.hmcp.protobuf;

import android.util.Log;

public final class StringHelper {
    private StringHelper() {
    }

    /** [prefix] followed by [value]. */
    public static String concat(String prefix, String value) {
        return prefix + value;
    }

    /** Logs [prefix] followed by [value] under [tag]. */
    public static void logWithInt(String prefix, int value, String tag) {
        Log.d(tag, prefix + value);
    }
}
