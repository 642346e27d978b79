/*
 * Groups FPS options under one GPU; isSelect starts false and can change.
 */
package com.privilin.cloudpc.android.network.entity

data class GpuGroup(
    val fpsGroups: List<FpsGroup>,
    val gpu: String,
    val title: String,
    var isSelect: Boolean = false
)
