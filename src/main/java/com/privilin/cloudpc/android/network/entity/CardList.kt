/*
 * Wraps a mutable list of GpuGroup entries, empty unless one is passed.
 */
package com.privilin.cloudpc.android.network.entity

data class CardList(
    val data: MutableList<GpuGroup> = arrayListOf()
)
