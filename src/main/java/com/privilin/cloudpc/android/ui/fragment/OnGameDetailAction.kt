/*
 * A no-argument action whose invoke does nothing when called.
 */
package com.privilin.cloudpc.android.ui.fragment

internal class OnGameDetailAction(
) : Function0<Unit> {

    override fun invoke() {
    }
}
