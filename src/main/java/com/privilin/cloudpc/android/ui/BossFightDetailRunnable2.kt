/*
 * Runnable that shows the given text as the activity's description, whatever value kind has.
 */
package com.privilin.cloudpc.android.ui

class BossFightDetailRunnable2(
    private val activity: BossFightDetailActivity,
    private val text: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.showDescription(text)
            else -> activity.showDescription(text)
        }
    }
}
