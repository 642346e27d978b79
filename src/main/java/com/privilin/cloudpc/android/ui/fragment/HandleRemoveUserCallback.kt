/*
 * Callback object whose invoke does nothing when called.
 */
package com.privilin.cloudpc.android.ui.fragment

/**
 * 处理移除用户回调
 */
internal object HandleRemoveUserCallback : () -> Unit {
    override fun invoke() {
    }
}
