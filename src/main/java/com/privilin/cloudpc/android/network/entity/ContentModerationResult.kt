/*
 * Holds one moderation response: status, error code and info, request id, result, score, label and
 * keywords; ErrorCode and Score default to 0, the rest to null.
 */
package com.privilin.cloudpc.android.network.entity

data class ContentModerationResult(
    var ActionStatus: String? = null,
    var ErrorCode: Int = 0,
    var ErrorInfo: String? = null,
    var RequestId: String? = null,
    var Result: String? = null,
    var Score: Int = 0,
    var Label: String? = null,
    var Keywords: MutableList<String>? = null,
)
