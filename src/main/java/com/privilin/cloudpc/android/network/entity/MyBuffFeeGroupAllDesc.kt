/*
 * Holds only a name and a selection flag, both required.
 */
package com.privilin.cloudpc.android.network.entity

data class MyBuffFeeGroupAllDesc(
    var name: String,
    var isSelect: Boolean
)
