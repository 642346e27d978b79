/*
 * Wraps a nullable, reassignable list of share option strings.
 */
package com.privilin.cloudpc.android.network.entity

data class ShareOptShowConfig(
    var opts: List<String>?
)
