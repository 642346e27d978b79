/*
 * Does nothing when invoked; usable wherever a no-argument callback is required.
 */
package com.privilin.cloudpc.android.ui

object NoOpAction3 : () -> Unit {
    override fun invoke() {
        // no operation
    }
}
