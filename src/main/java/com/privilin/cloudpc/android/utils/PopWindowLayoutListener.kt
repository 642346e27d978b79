/*
 * A one-shot global-layout listener that, after the next layout pass, repositions the shared
 * user-level popup if it is still showing.
 */
package com.privilin.cloudpc.android.utils

import android.view.View
import android.view.ViewTreeObserver

class PopWindowLayoutListener(@JvmField val anchorView: View) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        // Removes itself first, so it runs once per registration and layout caused by
        // updatePosition doesn't call it again.
        anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val popupWindow = UserLevelPopupUtils.popupWindow
        if (popupWindow != null && popupWindow.isShowing) {
            // Uses the anchor stored in UserLevelPopupUtils, not this listener's anchorView field.
            val anchorViewRef = UserLevelPopupUtils.anchorViewRef
            if(anchorViewRef != null){
                val anchorView = anchorViewRef.get()
                if(anchorView != null){
                    val context = anchorView.context
                    UserLevelPopupUtils.updatePosition(context, anchorView, popupWindow)
                }
            }
        }
    }

}
