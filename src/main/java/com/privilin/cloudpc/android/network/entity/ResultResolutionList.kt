/*
 * Pairs a name with its ResolutionInfo entries, as held in ResultGameInfo.list.
 */
package com.privilin.cloudpc.android.network.entity

data class ResultResolutionList(
    val name: String,
    val list: List<ResolutionInfo>
)
