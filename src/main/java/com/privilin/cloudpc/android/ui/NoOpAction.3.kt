package com.privilin.cloudpc.android.ui

/**
 * Callback that does nothing, for actions that need no response.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
