/*
 * Uses repeatOnLifecycle to start network-state collection each time the activity reaches STARTED
 * and cancel it when it drops below. invoke returns once the lifecycle is destroyed.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * [AiHelperActivity] setupNetworkOverlay：在 STARTED 状态下持续收集网络状态
 */
class SetupNetworkOverlayCoroutine(
    private val activity: AiHelperActivity
) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NetworkStateCollectCoroutine(activity)()
        }
    }
}
