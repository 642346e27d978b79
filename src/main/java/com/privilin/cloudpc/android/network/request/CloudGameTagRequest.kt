/*
 * Holds one type filter that is nullable but defaults to empty, so null must be passed explicitly.
 */
package com.privilin.cloudpc.android.network.request

public data class CloudGameTagRequest(
    public val type: String? = "",
) : BaseRequest()
