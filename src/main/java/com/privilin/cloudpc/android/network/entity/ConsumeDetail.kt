/*
 * Holds four required Long values and implements Serializable, so instances can go through Java
 * serialization.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class ConsumeDetail(
    var coinPerHour: Long,
    var end: Long,
    var minutes: Long,
    var start: Long
) : Serializable
