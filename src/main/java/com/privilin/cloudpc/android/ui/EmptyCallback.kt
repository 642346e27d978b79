package com.privilin.cloudpc.android.ui

/**
 * No-op zero-argument callback, behaving the same as EmptyAction.
 */
object EmptyCallback : Function0<Unit> {
    override fun invoke() {
    }

}
