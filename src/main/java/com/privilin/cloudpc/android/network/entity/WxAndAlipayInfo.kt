/*
 * Serializable holder of three id strings, each defaulting to an empty string.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class WxAndAlipayInfo(var maOriginId: String = "", var wxAppId: String = "", var alipayAppId: String = "") :
    Serializable
