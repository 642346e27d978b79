/*
 * Holds a list of TimeCardPackage entries, defaulting to an empty list.
 */
package com.privilin.cloudpc.android.network.entity

data class CardPackageList(
    var cardPackageList: List<TimeCardPackage> = arrayListOf(),
)
