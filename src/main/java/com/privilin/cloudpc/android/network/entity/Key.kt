/*
 * Mutable data holder pairing an Int and a String, both null by default.
 */
package com.privilin.cloudpc.android.network.entity

data class Key(
    var c: Int? = null,
    var k: String? = null
)
