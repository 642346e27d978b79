/*
 * Serializable pair of a coin count and an expiry timestamp, both stored as Long.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class ExpireHint(
    var coins: Long, //即将过期个数
    var expireTime: Long //即将过期时间戳
) : Serializable
