/*
 * Click listener for the player screen; the type code fixed at construction selects the action,
 * with types 0 and 3 both closing the screen and any unlisted type toggling the controls.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.mobile.R

class PlayerControlClickListener(
    private val activity: PlayerActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> activity.finish()
            1 -> activity.player?.let { player ->
                when {
                    // State 4 is treated as playback ended: touching is cleared and the player
                    // seeks to 0 before playback restarts.
                    player.playbackState == 4 -> {
                        // Playback ended, restart
                        activity.isTouching = false
                        player.seekTo(0L)
                        activity.startPlayback()
                    }
                    activity.isPlaying -> activity.pausePlayback()
                    else -> activity.startPlayback()
                }
            }
            2 -> {
                // Type 2 is a mute toggle kept in isSeeking: true sets volume 0 and the volume-off
                // icon, false restores volume 1 and the volume-on icon.
                activity.isSeeking = !activity.isSeeking
                activity.player?.volume = if (activity.isSeeking) 0f else 1f
                activity.btnMute.setImageResource(
                    if (activity.isSeeking) R.drawable.ic_volume_off 
                    else R.drawable.ic_volume_on
                )
            }
            3 -> activity.finish()
            else -> {
                if (activity.controlsVisible) activity.hideControls() else activity.showControls()
            }
        }
    }
}
