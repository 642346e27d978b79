// Stand-in for the Tencent cloud-game SDK's system helper (com.tencent.gamematrix.gmcg.base.utils.CGSystemUtil).
package com.tencent.gamematrix.gmcg.base.utils;

import android.os.Build;

public final class CGSystemUtil {
    private CGSystemUtil() {
    }

    /** "Android " and the release, e.g. "Android 14". */
    public static String getAndroidVersionString() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
