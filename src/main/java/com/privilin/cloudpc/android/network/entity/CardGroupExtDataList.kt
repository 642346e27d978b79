/*
 * Serializable row of ext fields; since every parameter has a default, Kotlin also generates a
 * no-argument constructor.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CardGroupExtDataList(
    var id: Int = 0,
    var cardGroupId: Int = 0,
    var extType: String = "",
    var extKey: String = "",
    var extValue: String = "",
    var extDescription: String = "",
    var createTime: String = "",
    var updateTime: String = "",
) : Serializable
