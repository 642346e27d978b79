/*
 * Request body pairing a record id with cid and type strings.
 */
package com.privilin.cloudpc.android.network.request

data class RewardOptTypeRequest(
    var recordId: Long,
    var cid: String,
    var type: String
) : BaseRequest()
