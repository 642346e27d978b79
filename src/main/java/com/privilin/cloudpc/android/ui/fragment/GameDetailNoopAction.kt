/*
 * Shared zero-argument callback whose invoke does nothing and just returns Unit.
 */
package com.privilin.cloudpc.android.ui.fragment

/** 游戏详情点击的空回调，无副作用。 */
internal object GameDetailNoopAction : () -> Unit {
    override fun invoke() = Unit
}
