/*
 * Serializable mutable record for a selectable time entry; every field is nullable but starts
 * non-null.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class KeepTime(
    var id: Long? = 0,
    var time: Long? = 0,
    var isSelect: Boolean? = false,
    var title: String? = "",
    var desc: String? = ""
): Serializable
