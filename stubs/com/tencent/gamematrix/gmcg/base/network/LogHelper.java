// Stand-in for a log helper of the Tencent cloud-game SDK (com.tencent.gamematrix.gmcg.base.network.LogHelper): writes to
// android.util.Log.
package com.tencent.gamematrix.gmcg.base.network;

import android.util.Log;

public final class LogHelper {
    private LogHelper() {
    }

    /** Logs [builder] with [value] appended. */
    public static void log(StringBuilder builder, String value) {
        Log.i("LogHelper", builder.append(value).toString());
    }
}
