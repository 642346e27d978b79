package com.privilin.cloudpc.android.network.entity

/**
 * The cards sold for one frame rate of a GPU group; the fee screens show the first group only.
 */
data class FpsGroup(
    val fps: String,
    val cards: MutableList<Card>?
)
