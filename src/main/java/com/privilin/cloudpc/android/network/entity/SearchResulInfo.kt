/*
 * Groups a list of SearchGameItem entries under one gameType string.
 */
package com.privilin.cloudpc.android.network.entity

data class SearchResulInfo(
    val gameType:String,
    val `data`:List<SearchGameItem>
)
