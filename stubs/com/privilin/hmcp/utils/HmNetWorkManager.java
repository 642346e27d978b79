// Stand-in for the hmcp SDK's network watcher (com.privilin.hmcp.utils.HmNetWorkManager). The SDK's watcher is
// not in the tree, so starting it starts nothing.
package com.privilin.hmcp.utils;

import android.content.Context;

public final class HmNetWorkManager {
    private HmNetWorkManager() {
    }

    public static void init(Context context) {
    }
}
