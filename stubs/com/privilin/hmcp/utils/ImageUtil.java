// Stand-in for the hmcp cloud-game SDK's image helper (com.privilin.hmcp.utils.ImageUtil).
package com.privilin.hmcp.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class ImageUtil {
    private ImageUtil() {
    }

    /** The bitmap turned clockwise by the given degrees. */
    public static Bitmap adjustBitmapRotation(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
