/*
 * On each configuration change, attaches a new PopWindowLayoutListener to the anchor view that
 * UserLevelPopupUtils still references, if that view has not been collected; low-memory events are
 * ignored.
 */
package com.privilin.cloudpc.android.utils

import android.content.ComponentCallbacks
import android.content.res.Configuration

class LayoutRefreshCallbacks : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        UserLevelPopupUtils.anchorViewRef?.get()?.let { anchor ->
            anchor.viewTreeObserver.addOnGlobalLayoutListener(
                PopWindowLayoutListener(
                    anchor
                )
            )
        }
    }

    override fun onLowMemory() {}
}
