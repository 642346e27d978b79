/*
 * Wraps one checked flag, which has no default and must be given.
 */
package com.privilin.cloudpc.android.network.entity

data class PromoteCheck(
    var checked: Boolean,
)
