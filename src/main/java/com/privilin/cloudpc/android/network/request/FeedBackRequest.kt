/*
 * Feedback submission request; all seven fields are optional and default to null.
 */
package com.privilin.cloudpc.android.network.request

/**
 * imageList is a String array, while gameInfoList holds FeedbackGameInfoList entries.
 */
data class FeedBackRequest(
    val type: String? = null,
    val content: String? = null,
    val email: String? = null,
    val imageList: Array<String>? = null,
    val phone: String? = null,
    val gameInfoList: List<FeedbackGameInfoList>? = null,
    val cid: String? = null
) : BaseRequest()
