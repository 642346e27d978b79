/*
 * Holds an optional title and summary for a service card; both may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class AssistantServiceCardInfo(
    val title: String? = null,
    val summary: String? = null,
)
