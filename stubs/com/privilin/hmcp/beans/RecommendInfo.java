// Stand-in for the hmcp SDK's recommendation (com.privilin.hmcp.beans.RecommendInfo): its icon address and the icon once loaded.
package com.privilin.hmcp.beans;

import android.graphics.Bitmap;

public class RecommendInfo {
    public String iconUrl;
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
