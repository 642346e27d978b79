/*
 * Singleton () -> Unit callback whose invoke does nothing, for callers needing a placeholder.
 */
package com.privilin.cloudpc.android.dialog

object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
