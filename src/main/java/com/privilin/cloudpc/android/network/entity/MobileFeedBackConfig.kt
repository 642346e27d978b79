/*
 * Holds a nullable, mutable list of feedback strings, which has no default value.
 */
package com.privilin.cloudpc.android.network.entity

data class MobileFeedBackConfig(var list: MutableList<String>?) {
    override fun toString(): String {
        return "MobileFeedBackConfig(list=$list)"
    }
}
