/*
 * Wraps a list of OauthConfigRequest entries under the data field.
 */
package com.privilin.cloudpc.android.network.entity

data class OauthLoginConfig(
    val data: List<OauthConfigRequest>
)
