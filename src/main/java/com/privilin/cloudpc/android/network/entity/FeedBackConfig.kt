/*
 * Holds an id, creation time and content, all nullable with no defaults.
 */
package com.privilin.cloudpc.android.network.entity

data class FeedBackConfig(
    var id: Int?,
    var createTime: String?,
    var content: String?
)
