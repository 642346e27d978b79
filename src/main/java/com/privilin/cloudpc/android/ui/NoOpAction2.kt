/*
 * Shared function object whose invoke does nothing, usable as an empty callback.
 */
package com.privilin.cloudpc.android.ui

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {}

}
