// Stand-in for the Tencent cloud-game SDK's thread helper (com.tencent.gamematrix.gmcg.base.utils.ThreadUtil).
package com.tencent.gamematrix.gmcg.base.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /** Runs [task] now when on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
