/*
 * Groups five required, non-null values, nesting a RoomList under roomInfo.
 */
package com.privilin.cloudpc.android.network.entity

data class H5RoomInfo(
    val type: Int,
    val gameName: String,
    val computerId: String,
    val gameId: Long,
    val roomInfo: RoomList,
)
