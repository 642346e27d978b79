/*
 * Title paired with a mutable list of text lines; neither field has a default.
 */
package com.privilin.cloudpc.android.network.entity

data class MyBuffPayDescList(
    var title: String,
    var content: MutableList<String>
)
