package com.privilin.cloudpc.android.utils

import android.app.Activity
import android.view.View
import com.privilin.cloudpc.mobile.R

/**
 * The game view of a play screen. The screen's window exists only once onCreate has run, so the
 * view is looked up on first use.
 */
class PcGameViewHolder private constructor(activity: Activity) {

    val videoView: Lazy<View?> = lazy { activity.findViewById<View>(R.id.fl_game) }

    companion object {
        fun create(activity: Activity): PcGameViewHolder = PcGameViewHolder(activity)
    }
}
