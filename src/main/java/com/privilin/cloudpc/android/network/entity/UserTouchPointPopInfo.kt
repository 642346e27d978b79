/*
 * Mutable popup record data; Serializable, so instances can pass through Java object
 * serialization.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class UserTouchPointPopInfo(
    var recordId: Long,
    var type: String,
    var imageUrlFirst: String,
    var imageUrlNonFirst: String,
    var imageShowType: Int,
    var downloadUrl: String
) : Serializable
