/*
 * Wraps a response body holding a list of assistant messages, which defaults to null.
 */
package com.privilin.cloudpc.android.network.entity

data class AssistantMessagesResponse(
    val messages: List<AssistantMessage>? = null,
)
