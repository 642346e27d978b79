/*
 * Game list query whose fields are all immutable and non-null. The defaults are count 0, empty
 * type and label, and runningShowFirst true.
 */
package com.privilin.cloudpc.android.network.request

public data class CloudGameListRequest(
    public val count: Int = 0,
    public val type: String = "",
    public val runningShowFirst: Boolean = true,
    public val label: String = "",
) : BaseRequest()
