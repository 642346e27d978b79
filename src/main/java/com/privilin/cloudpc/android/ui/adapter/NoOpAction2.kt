package com.privilin.cloudpc.android.ui.adapter

/**
 * Shared do-nothing callback for places that need a () -> Unit.
 */
object NoOpAction2 : () -> Unit {
    override fun invoke() {
        // Default implementation: do nothing
    }
}
