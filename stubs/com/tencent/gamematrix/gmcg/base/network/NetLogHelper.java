// Stand-in for a log helper of the Tencent cloud-game SDK (com.tencent.gamematrix.gmcg.base.network.NetLogHelper): writes to
// android.util.Log.
package com.tencent.gamematrix.gmcg.base.network;

import android.util.Log;

public final class NetLogHelper {
    private NetLogHelper() {
    }

    /** Logs [builder] with [value] appended. */
    public static void logAppended(StringBuilder builder, String value) {
        Log.i("NetLogHelper", builder.append(value).toString());
    }
}
