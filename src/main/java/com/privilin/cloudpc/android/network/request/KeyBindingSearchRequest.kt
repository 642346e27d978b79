/*
 * Wraps one required keyword string, with no default, in a BaseRequest subclass.
 */
package com.privilin.cloudpc.android.network.request

data class KeyBindingSearchRequest(
    val keyword: String
):BaseRequest()
