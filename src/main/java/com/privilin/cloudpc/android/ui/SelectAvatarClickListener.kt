/*
 * Handles a button by its action code. Code 0 closes the screen, and any other code saves the
 * selected official avatar in a lifecycleScope coroutine.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SelectAvatarClickListener(
    private val activity: SelectOfficialAvatarActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }

            else -> {
                // Does nothing when no URL has been selected.
                if (activity.selectedUrl.isNotEmpty()) {
                    // The URL is captured before launch, so the coroutine saves the value chosen
                    // at click time.
                    val url = activity.selectedUrl
                    activity.lifecycleScope.launch { SaveOfficialAvatarCoroutine(activity, url).invokeSuspend() }
                }
            }
        }
    }
}
