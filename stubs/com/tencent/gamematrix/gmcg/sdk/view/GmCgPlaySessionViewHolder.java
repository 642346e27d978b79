// Stand-in for the Tencent cloud-game SDK's play-session view holder
// (com.tencent.gamematrix.gmcg.sdk.view.GmCgPlaySessionViewHolder). The SDK's view is not in the tree; this
// stand-in keeps the last screenshot delivered to it.
package com.tencent.gamematrix.gmcg.sdk.view;

import android.graphics.Bitmap;

public class GmCgPlaySessionViewHolder {
    private Bitmap lastScreenShot;

    public void onScreenShot(Bitmap bitmap) {
        lastScreenShot = bitmap;
    }
}
