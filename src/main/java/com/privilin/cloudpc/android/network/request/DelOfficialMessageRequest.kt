/*
 * Names the official message to delete by its required id.
 */
package com.privilin.cloudpc.android.network.request

data class DelOfficialMessageRequest(
    val id: Long
) : BaseRequest()
