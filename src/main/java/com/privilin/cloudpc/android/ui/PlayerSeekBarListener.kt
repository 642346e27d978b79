/*
 * Seek bar listener for PlayerActivity. A drag by the user seeks the player and updates the shown
 * time. While the thumb is held, the progress updater and hide-controls task are removed; on
 * release the updater is posted again.
 */
package com.privilin.cloudpc.android.ui

import android.widget.SeekBar

class PlayerSeekBarListener(private val activity: PlayerActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Progress is taken as a percentage of durationMs. For example, 50 on a 120000 ms
            // duration seeks to 60000 ms.
            val seekMs = (activity.durationMs * progress) / 100
            activity.player?.seekTo(seekMs.toLong())
            with(PlayerActivity) { activity.updateCurrentTime(seekMs.toLong()) }
        }
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        activity.handler.removeCallbacks(activity.progressUpdater)
        activity.handler.removeCallbacks(activity.hideControlsTask)
    }
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        activity.handler.post(activity.progressUpdater)
        if (!activity.isTouching) {
            // Controls are set to hide 3000 ms after release only when isTouching is false.
            activity.handler.postDelayed(activity.hideControlsTask, 3000)
        }
    }
}
