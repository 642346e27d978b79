/*
 * Holds an optional scene and computerId, plus a displayPosition that falls back to "DEFAULT" when
 * omitted.
 */
package com.privilin.cloudpc.android.network.request

data class MemberRequest(
    /**
     * 场景
     */
    val scene: String? = null,
    /**
     * 展示位置
     */
    val displayPosition:String? = "DEFAULT",
    /**
     * 当前用于使用的云电脑id
     */
    val computerId: Long? = null,
): BaseRequest()
