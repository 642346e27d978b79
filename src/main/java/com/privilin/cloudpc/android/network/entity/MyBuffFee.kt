/*
 * Pairs buff fee groups with MyBuffFeeTime entries; both lists start empty and mutable.
 */
package com.privilin.cloudpc.android.network.entity

data class MyBuffFee(
    var groupList: MutableList<MyBuffFeeGroup> = mutableListOf(),
    var timeList: MutableList<MyBuffFeeTime> = mutableListOf(),

)
