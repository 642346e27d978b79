/*
 * Groups TimeCardFee entries and extension data under a named package. The lists start empty, and
 * description defaults to empty rather than null.
 */
package com.privilin.cloudpc.android.network.entity

data class TimeCardPackage(
    var name: String? = null,
    var groupUrl: String? = null,
    var id: Long? = null,
    var pageId: String? = null,
    var cardList: MutableList<TimeCardFee> = mutableListOf(),
    var cardGroupExtDataList: MutableList<ProductExtData> = mutableListOf(),
    var isSelect: Boolean = false,
    var description: String? = ""
)
