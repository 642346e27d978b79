/*
 * Holds a name and value pair, both null until set.
 */
package com.privilin.cloudpc.android.network.entity

data class TimeCardLabel(
    var value: String? = null,
    var name: String? = null
)
