/*
 * Carries nullable text fields; listId defaults to null, and the last three fields are mutable
 * with default values.
 */
package com.privilin.cloudpc.android.network.entity

data class HomeLogData2(
    val id: String?,
    val name: String?,
    val type: String?,
    val GameList: String?,
    val label: String?,
    val DynamicLists: String?,
    val listId: String? = null,
    var resourceType: String? = "1",
    var insetCardName: String? = "",
    var insetCardPosition: Int? = 0
)
