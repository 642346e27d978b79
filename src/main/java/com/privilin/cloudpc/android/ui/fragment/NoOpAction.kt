/*
 * Shared function object whose invoke does nothing.
 */
package com.privilin.cloudpc.android.ui.fragment

/**
 * 单例无操作 Action
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
