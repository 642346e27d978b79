/*
 * Mutable record pairing an id and a creation-time string with a content string.
 */
package com.privilin.cloudpc.android.network.entity

data class GameZoneConfig(

    var id: Int,

    var content: String,

    var createTime: String

)
