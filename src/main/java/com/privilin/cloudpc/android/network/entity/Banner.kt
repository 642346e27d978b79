/*
 * Carries a banner's id, link and image URLs, and start/end times as strings.
 */
package com.privilin.cloudpc.android.network.entity

data class Banner(
    var id: Int,
    var linkUrl: String,
    var picUrl: String,
    var startTime: String,
    var endTime: String,
)
