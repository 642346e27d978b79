/*
 * Request body naming a logic game id and type for sharing a template.
 */
package com.privilin.cloudpc.android.network.request

data class ShareTemplateRequest(
    val logicGameId: Long = 0L,
    val type: String = ""
) : BaseRequest()
