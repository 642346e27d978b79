/*
 * Holds ContentInsertInfo entries for one insertPosition; insertUnit defaults to 3 and infos may
 * be null.
 */
package com.privilin.cloudpc.android.network.entity

data class ContentInsertGroup(
    val insertPosition: Int,
    val insertUnit: Int? = 3,
    var infos: MutableList<ContentInsertInfo>?
)
