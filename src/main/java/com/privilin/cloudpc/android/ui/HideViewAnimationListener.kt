/*
 * Animation listener that hides the GameActivity loading icon once the animation ends, so the icon
 * also drops out of the layout; it ignores start and repeat events.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import android.view.animation.Animation

class HideViewAnimationListener(
    private val activity: GameActivity
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        activity.binding.loadingIcon.visibility = View.GONE
    }
}
