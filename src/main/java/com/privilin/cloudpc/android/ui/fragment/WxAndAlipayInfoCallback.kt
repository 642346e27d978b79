/*
 * Wraps a no-argument block as a WxAndAlipayInfo callback; the info passed in is ignored.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.WxAndAlipayInfo

/**
 * 统一回调包装器（也可直接用 lambda）
 */
internal class WxAndAlipayInfoCallback(private val block: () -> Unit) : (WxAndAlipayInfo) -> Unit {
    override fun invoke(info: WxAndAlipayInfo) {
        block()
    }
}
