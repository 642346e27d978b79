/*
 * Immutable single-field holder wrapping a non-null info string.
 */
package com.privilin.cloudpc.android.network.entity

data class ResetDiskResult(
    val info: String
)
