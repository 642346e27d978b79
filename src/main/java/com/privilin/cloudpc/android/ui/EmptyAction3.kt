/*
 * A shared no-argument callback whose invocation does nothing at all.
 */
package com.privilin.cloudpc.android.ui

object EmptyAction3 : () -> Unit {
    override fun invoke() {}
}
