package com.privilin.cloudpc.android.ui

/**
 * Has no state, so one shared instance serves every empty () -> Unit.
 * Callback that does nothing, for actions that need no response.
 * Used where a Function0 is required but no action is wanted.
 * Shared callback for places that need an action but should do nothing.
 */
object NoOpAction : () -> Unit {
    override operator fun invoke() = run {
        // 空操作，不做任何事情
        // 无操作
        noOp()
    }

    private fun noOp() {
        // 空方法体
    }
}
