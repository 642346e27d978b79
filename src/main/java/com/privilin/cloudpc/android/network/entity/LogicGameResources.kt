/*
 * Describes one game media resource by its type, URL and thumbnail, all non-null.
 */
package com.privilin.cloudpc.android.network.entity

data class LogicGameResources(
    val type: String,
    val url: String,
    val thumbnail: String
)
