/*
 * Named duration entry with a mutable selection flag; every field can be reassigned.
 */
package com.privilin.cloudpc.android.network.entity

data class MyBuffFeeTime(
    var name: String,
    var duration: Long,
    var isSelect: Boolean
)
