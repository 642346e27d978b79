/*
 * Holds a single non-null promotionChannel string, which must be given at construction because it
 * has no default.
 */
package com.privilin.cloudpc.android.network.request

data class NoticeListRequest(
    val promotionChannel: String
): BaseRequest()
