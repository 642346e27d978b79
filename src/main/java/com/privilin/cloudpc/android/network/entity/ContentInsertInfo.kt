/*
 * Describes one inserted item's image, video, jump settings and name; every field is nullable and
 * has a default.
 */
package com.privilin.cloudpc.android.network.entity

data class ContentInsertInfo(
    val insertUnit: Int? = 3,
    val insertImage: String? = "",
    val insertVideo: String? = "",
    val jumpType: Int? = 0,
    val jumpDetail: String? = "",
    val name: String? = ""
)
