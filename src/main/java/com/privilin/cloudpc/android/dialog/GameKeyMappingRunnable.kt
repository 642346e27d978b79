/*
 * Runnable whose index picks one deferred action on the key mapping dialog. Indices 0 to 2 show
 * the loaded state, and 3 sets immersive full-screen flags on the window. Index 4 resubmits
 * allItems to the second page adapter, and any other index first stores them as secondPageItems as
 * well.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class GameKeyMappingRunnable(
    val dialog: GameKeyMappingDialog,
    val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> dialog.showLoadedState()
            1 -> dialog.showLoadedState()
            2 -> dialog.showLoadedState()
            3 -> {
                // With sticky immersive mode, system bars the user swipes in hide again by
                // themselves; a null window or decor view skips this step.
                dialog.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            4 -> {
                // toList gives the adapter a new list rather than allItems itself.
                dialog.pagerAdapter?.secondPageAdapter?.submitList(dialog.allItems.toList())
            }
            else -> {
                val items = dialog.allItems
                dialog.pagerAdapter?.secondPageItems = items.toList()
                dialog.pagerAdapter?.secondPageAdapter?.submitList(items.toList())
            }
        }
    }
}
