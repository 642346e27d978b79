// Stand-in for the Tencent cloud-game SDK's location getter (com.tencent.gamematrix.gmcg.sdk.impl.CGLocationGetter): only
// the callback the session hears a location on.
package com.tencent.gamematrix.gmcg.sdk.impl;

import android.location.Location;

public final class CGLocationGetter {
    private CGLocationGetter() {
    }

    public interface CGLocationResultListener {
        void onGotLocation(Location location);
    }
}
