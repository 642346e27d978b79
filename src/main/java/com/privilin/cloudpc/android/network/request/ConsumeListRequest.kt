/*
 * Paging request whose page number and size stay null unless the caller sets them.
 */
package com.privilin.cloudpc.android.network.request

data class ConsumeListRequest(
    val pageNumber: Int? = null,
    val pageSize: Int? = null
) : BaseRequest()
