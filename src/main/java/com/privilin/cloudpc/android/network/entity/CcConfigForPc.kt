/*
 * Carries the same immutable fields as CcConfigForMobile, as a separate type.
 */
package com.privilin.cloudpc.android.network.entity

data class CcConfigForPc(
    val title: String,
    val content: String,
    val buttonText: String,
    val cloudComputerId: Int,
    val pkg: String
)
