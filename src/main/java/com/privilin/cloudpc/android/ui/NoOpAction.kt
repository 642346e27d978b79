package com.privilin.cloudpc.android.ui

/**
 * Has no state, so one shared instance serves every empty () -> Unit.
 */
object NoOpAction : () -> Unit {
    override operator fun invoke() = run {
        // 空操作，不做任何事情
    }
}
