/*
 * Carries the success flag of a new-session response, false unless set true.
 */
package com.privilin.cloudpc.android.network.entity

data class AssistantNewSessionResponse(
    val success: Boolean = false,
)
