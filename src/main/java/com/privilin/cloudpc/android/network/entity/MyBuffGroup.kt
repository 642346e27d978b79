/*
 * Serializable group holding a title and an id; expireTime is nullable and defaults to 0.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class MyBuffGroup(
    var expireTime: Long? = 0,
    var title: String,
    var id: Int
) : Serializable
