/*
 * Holds an optional userId and a messageId that has no default, so every caller must pass it, even
 * as null.
 */
package com.privilin.cloudpc.android.network.request

data class NewsReadRequest(
    val userId: Long? = null,
    val messageId: Long?,
): BaseRequest()
