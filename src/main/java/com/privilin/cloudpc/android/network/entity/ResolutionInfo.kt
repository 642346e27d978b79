/*
 * Immutable record; unlike Resolution, fps and bandwidth here are strings and sizes are Ints.
 */
package com.privilin.cloudpc.android.network.entity

data class ResolutionInfo(
    val id: Int,
    val fps: String,
    val bandwidth: String,
    val width: Int,
    val height: Int,
    val name: String
)
