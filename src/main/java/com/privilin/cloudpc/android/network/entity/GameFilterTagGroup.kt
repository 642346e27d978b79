/*
 * Groups GameFilterTag entries under one heading; tagList is declared non-nullable.
 */
package com.privilin.cloudpc.android.network.entity

data class GameFilterTagGroup(
    val tag: String?,
    val rowNum: Int?,
    val tagList: List<GameFilterTag>
)
