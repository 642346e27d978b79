package com.privilin.cloudpc.mobile.wxapi

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * Helpers for WeChat share and mini-program messages.
 */
object Util {
    /**
     * The bitmap as PNG bytes (a message thumbnail); with needRecycle the bitmap is recycled after.
     */
    @JvmStatic
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        return output.toByteArray()
    }
}
