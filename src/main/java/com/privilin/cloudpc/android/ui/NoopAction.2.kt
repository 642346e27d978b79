package com.privilin.cloudpc.android.ui

/** Callback that does nothing. */
object NoopAction : () -> Unit {
    override fun invoke() {}
}
