/*
 * Wraps GameActivity.updateRecordAudio as a no-argument function for callback use.
 */
package com.privilin.cloudpc.android.ui

class GameActionRunnable(private val activity: GameActivity) : Function0<Unit> {
    override fun invoke() {
        activity.updateRecordAudio()
    }
}
