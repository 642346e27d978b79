/*
 * Wraps a list of items of any type T.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * list is a var, so the whole list can be replaced.
 */
data class ServerConfig<T>(
    var list: List<T>
)
