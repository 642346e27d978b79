// Stand-in for a log helper of the Tencent cloud-game SDK (com.tencent.gamematrix.gmcg.base.network.NetworkLog): writes to
// android.util.Log.
package com.tencent.gamematrix.gmcg.base.network;

import android.util.Log;

public final class NetworkLog {
    private NetworkLog() {
    }

    /** Logs [builder] with [value] appended. */
    public static void log(StringBuilder builder, int value) {
        Log.i("NetworkLog", builder.append(value).toString());
    }
}
