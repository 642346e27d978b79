// Stand-in for the hmcp cloud-game SDK's virtual-key bitmap holder (com.privilin.hmcp.virtual.BitmapRef): the
// image a virtual key shows, a local default and a network image that replaces it once one is loaded.
package com.privilin.hmcp.virtual;

import android.graphics.Bitmap;

public class BitmapRef {
    private volatile Bitmap defaultBitmap;
    private volatile Bitmap networkBitmap;

    public void setDefault(Bitmap bitmap) {
        this.defaultBitmap = bitmap;
    }

    public void setNetwork(Bitmap bitmap) {
        this.networkBitmap = bitmap;
    }

    public boolean hasNetwork() {
        return networkBitmap != null;
    }

    /** The network image when one is loaded, else the default one. */
    public Bitmap get() {
        Bitmap network = networkBitmap;
        return network != null ? network : defaultBitmap;
    }
}
