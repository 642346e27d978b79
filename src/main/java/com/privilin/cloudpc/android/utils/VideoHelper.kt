package com.privilin.cloudpc.android.utils

import android.app.Activity
import android.view.View

/**
 * Video state of a play screen: the screen's game view and whether the session is a cloud
 * computer (true) or a game.
 */
class VideoHelper(val activity: Activity, val videoView: Lazy<View?>) {

    var isComputer: Boolean = false
}
