/*
 * Click handler for the header-picture screen: action 0 closes the screen, and any other action
 * saves the currently selected picture URL.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class HeaderPicClickListener(
    val activity: RoomChangeHeaderPicActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.action) {
            0 -> {
                activity.finish()
            }

            else -> {
                // The URL is read at click time, before the coroutine starts.
                val headerPicUrl = activity.selectedUrl
                activity.lifecycleScope.launch {
                    activity.startSave(headerPicUrl)
                }
            }
        }
    }
}
