package com.privilin.cloudpc.android.ui

/**
 * No-op for callers that need a zero-argument function.
 */
object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }

}
