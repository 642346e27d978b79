package com.privilin.cloudpc.android.ui

/**
 * No-op zero-argument callback, behaving the same as EmptyAction.
 * No-op callback shared by every caller.
 */
object EmptyCallback : Function0<Unit> {
    override fun invoke() {
    }

}
