/*
 * A function object that does nothing when invoked, for callers that need a no-op () -> Unit.
 */
package com.privilin.cloudpc.android.ui

object EmptyAction2 : () -> Unit {
	override fun invoke() {}
}
