/*
 * Paging parameters that default to page one with ten entries per page.
 */
package com.privilin.cloudpc.android.network.request

data class KeyBindingListRequest(
    val pageSize: Int = 10,
    val pageNumber: Int = 1,
): BaseRequest()
