package com.privilin.cloudpc.android.ui

/**
 * Callback that does nothing, for callers needing a no-op action.
 */
object NoopAction: Function0<Unit> {
    override fun invoke() {
    }
}
