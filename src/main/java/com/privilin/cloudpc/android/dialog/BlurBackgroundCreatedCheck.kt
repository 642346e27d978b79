/*
 * A no-argument Boolean function that reports whether the owner's lifecycle has reached at least
 * CREATED.
 */
package com.privilin.cloudpc.android.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

private class BlurBackgroundCreatedCheck(
    private val owner: LifecycleOwner
) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
    }
}
