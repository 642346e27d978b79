/*
 * Immutable title, content and button text with a cloud computer id and package name.
 */
package com.privilin.cloudpc.android.network.entity

data class CcConfigForMobile(
    val title: String,
    val content: String,
    val buttonText: String,
    val cloudComputerId: Int,
    val pkg: String
)
