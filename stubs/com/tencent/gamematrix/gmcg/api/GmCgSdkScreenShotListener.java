// Stand-in for the Tencent cloud-game SDK's screenshot listener (com.tencent.gamematrix.gmcg.api.GmCgSdkScreenShotListener).
package com.tencent.gamematrix.gmcg.api;

import android.graphics.Bitmap;

public interface GmCgSdkScreenShotListener {
    void onScreenShotResult(Bitmap bitmap);
}
