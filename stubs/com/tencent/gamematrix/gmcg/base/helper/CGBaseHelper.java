// Stand-in for the gmcg cloud-game SDK's base helper (the SDK is not served). Plain: the one call
// the app makes only logs its argument.
package com.tencent.gamematrix.gmcg.base.helper;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

public final class CGBaseHelper {
    private CGBaseHelper() {
    }

    public static void a(String message) {
        CGLog.i(message);
    }
}
