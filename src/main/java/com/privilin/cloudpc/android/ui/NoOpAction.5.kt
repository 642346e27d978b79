package com.privilin.cloudpc.android.ui

/**
 * Shared callback for places that need an action but should do nothing.
 */
object NoOpAction : () -> Unit {

    override fun invoke() {
        noOp()
    }

    private fun noOp() {
        // 空方法体
    }
}
