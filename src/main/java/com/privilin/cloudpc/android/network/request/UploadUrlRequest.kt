package com.privilin.cloudpc.android.network.request

/**
 * Body of "/cloud/mc/generate/uploadUrl": the name of the file to get an upload URL for.
 */
data class UploadUrlRequest(
    val imageName: String?
) : BaseRequest()
