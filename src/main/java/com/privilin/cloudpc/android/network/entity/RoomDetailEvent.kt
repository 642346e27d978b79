/*
 * Pairs a page identifier with room details, which may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class RoomDetailEvent(
    val pageId: String,
    val detail: RoomDetailInfo?,
)
