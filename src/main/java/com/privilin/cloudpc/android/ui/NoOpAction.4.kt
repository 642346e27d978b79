package com.privilin.cloudpc.android.ui

/**
 * Used where a Function0 is required but no action is wanted.
 */
object NoOpAction : Function0<Unit> {
    override fun invoke() {
        // 无操作
    }
}
