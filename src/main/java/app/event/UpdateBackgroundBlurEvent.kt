/*
 * Carries an optional Bitmap, an alpha and a page position that default to null, 0F and 0, so the
 * no-argument form is valid.
 */
package app.event

import android.graphics.Bitmap

data class UpdateBackgroundBlurEvent(
    val bitmap: Bitmap? = null,
    val alpha: Float = 0F,
    val pagePos: Int = 0
) {
    override fun toString(): String = "EVENT_UPDATE_BACKGROUND_BLUR(bitmap=$bitmap, alpha=$alpha, pagePos=$pagePos)"
}
