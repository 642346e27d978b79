/*
 * A stateless callback that does nothing when invoked, for optional actions.
 */
package com.privilin.cloudpc.android.ui

object NoOpAltAction : () -> Unit {
    override fun invoke() {}
}
