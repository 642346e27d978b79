/*
 * Holds one required bossGameId string on top of what BaseRequest carries.
 */
package com.privilin.cloudpc.android.network.request

data class KeyBindingDetailRequest(
    val bossGameId: String,
):BaseRequest()
