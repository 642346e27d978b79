/*
 * Holds one user's CD key record tied to an order and a game; every field is nullable.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * The last four properties default to null, so callers may omit them when constructing.
 */
data class UserCDKeyInfo(
    var id: Long?,
    var userId: Int?,
    var orderId: Int?,
    var cdkey: String?,
    var gameId: Long?,
    var gameName: String?,
    var gameIconUrl: String?,
    var createTime: String?,
    var updateTime: String?,
    var activationMode: String? = null,
    var copyEnabled: Boolean? = null,
    var displayCode: String? = null,
    var activationStatus: String? = null,
) : Serializable
