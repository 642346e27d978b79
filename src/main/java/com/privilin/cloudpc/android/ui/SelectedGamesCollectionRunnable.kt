/*
 * Runnable whose mode 0 dismisses the loading indicator; any other mode applies a fixed system UI
 * visibility value to the window's decor view.
 */
package com.privilin.cloudpc.android.ui

class SelectedGamesCollectionRunnable(
    private val activity: SelectedGamesCollectionActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> activity.dismissLoading()
            else -> activity.window.decorView.systemUiVisibility = 5890
        }
    }
}
