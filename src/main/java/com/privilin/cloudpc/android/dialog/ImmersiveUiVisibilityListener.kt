/*
 * Restores immersive full-screen mode when the system UI changes. It reapplies the fullscreen,
 * hidden navigation, sticky immersive and layout flags to the window's decor view.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import android.view.Window

class ImmersiveUiVisibilityListener(val window: Window) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Acts only when the fullscreen bit is clear, so a change that keeps fullscreen set does
        // nothing.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN === 0) {
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    )
        }
    }
}
