package com.privilin.cloudpc.android.ui

/**
 * No-op for callers that need a zero-argument function.
 * Shared no-op for callers that need a () -> Unit but have nothing to run.
 */
object EmptyAction : Function0<Unit> {
    override fun invoke() {
        // There is nothing to do here
    }

}
