/*
 * A shared no-op function object whose invoke simply returns Unit.
 */
package com.privilin.cloudpc.android.utils

object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
