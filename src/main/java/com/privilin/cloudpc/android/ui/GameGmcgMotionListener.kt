/*
 * Logs each generic motion event on the game view and passes it to the play session, reporting it
 * as unhandled when there is no session.
 */
package com.privilin.cloudpc.android.ui

import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.LogUtils

class GameGmcgMotionListener(val activity: GameGmcgActivity) : View.OnGenericMotionListener {

    override fun onGenericMotion(view: View, event: MotionEvent): Boolean {
        LogUtils.d(activity.TAG, "[capture]onGenericMotionEvent of mFlGame$event")
        return activity.playSession?.onGenericMotionEvent(event) ?: false
    }
}
