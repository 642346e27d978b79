/*
 * One filter tag with name, id and index, all nullable.
 */
package com.privilin.cloudpc.android.network.entity

data class GameFilterTag(
    val tagName: String?,
    val tagId: Int?,
    val index: Int?
)
