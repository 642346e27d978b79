/*
 * Shared callback object whose invoke does nothing, for wherever a no-argument action is required.
 */
package com.privilin.cloudpc.android.ui.fragment

/** 打开链接的空回调；不执行任何动作。 */
internal object OpenUrlNoopAction : () -> Unit {
    override fun invoke() = Unit
}
