/*
 * Wraps one serializable configuration string, which defaults to empty.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class MobileConfigContent(val value: String = "") : Serializable {
    override fun toString(): String {
        return "MobileConfigContent(value=$value)"
    }
}
