package com.privilin.cloudpc.android.ui

/**
 * Shared no-op for callers that need a () -> Unit but have nothing to run.
 */
object EmptyAction : () -> Unit {
    override fun invoke() {
        // There is nothing to do here
    }
}
