// Stand-in for a log helper of the Tencent cloud-game SDK (com.tencent.gamematrix.gmcg.base.network.NetLogger): writes to
// android.util.Log.
package com.tencent.gamematrix.gmcg.base.network;

import android.util.Log;

public final class NetLogger {
    private NetLogger() {
    }

    /** Logs [builder] with [value] appended. */
    public static void logWithValue(StringBuilder builder, int value) {
        Log.i("NetLogger", builder.append(value).toString());
    }
}
