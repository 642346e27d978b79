/*
 * Runs one image download while holding a permit of the shared semaphore, so no more downloads
 * than the permit count run at once. It returns downloadAndSaveImage's result as the success flag.
 */
package com.privilin.cloudpc.android.ui

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class DownloadTaskCoroutine(
    private val semaphore: Semaphore,
    private val activity: GameActivity,
    private val url: String,
    private val size: Long
) {
    suspend operator fun invoke(): Boolean = semaphore.withPermit {
        activity.downloadAndSaveImage(url)
    }
}
