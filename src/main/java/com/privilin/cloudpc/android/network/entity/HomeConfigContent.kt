/*
 * Holds home tip text and a mutable visibility flag, and is Serializable so Java serialization can
 * carry it.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class HomeConfigContent (
    val tips:String = "",
    var isShow:Boolean = false
): Serializable
