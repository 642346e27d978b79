/*
 * A single shared () -> Unit whose invoke has no effect.
 */
package com.privilin.cloudpc.android.ui

object NoopAction : () -> Unit {
    override fun invoke() {}
}
