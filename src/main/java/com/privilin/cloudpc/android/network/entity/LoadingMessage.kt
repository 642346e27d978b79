/*
 * Mutable pair of a Long messId and its String content, both required.
 */
package com.privilin.cloudpc.android.network.entity

data class LoadingMessage(var messId: Long, var content: String)
