/*
 * Holds an optional age and message, both null when unset.
 */
package com.privilin.cloudpc.android.network.entity

data class VerifySuccessInfo (
    var age: Int? = null,
    var underageMessage: String? = null,
)
