/*
 * A selectable fee group with id, name, prompt price and text lines.
 */
package com.privilin.cloudpc.android.network.entity

data class MyBuffFeeGroup(
    var id: Int,
    var name: String,
    var promptPrice: Long,
    var text: MutableList<String> = mutableListOf(),
    var isSelect: Boolean
)
