/*
 * Adds a single optional exCode to BaseRequest, and it stays null unless given.
 */
package com.privilin.cloudpc.android.network.request

public data class CodeExchangeRequest(
    public val exCode: String? = null,
) : BaseRequest()
