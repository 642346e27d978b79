/*
 * Mutable holder for an upload URL, a download URL and a uuid, all of which may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class UploadImageInfo(
    var downloadUrl: String?,
    var uploadUrl: String?,
    var uuid: String?
)
