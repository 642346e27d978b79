package com.privilin.cloudpc.android.ui

/**
 * No-op callback shared by every caller.
 */
object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
