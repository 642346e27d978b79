/*
 * Extends BaseRequest with one required mutable bizTypeList. It has no default, so every caller
 * must supply a list.
 */
package com.privilin.cloudpc.android.network.request

public data class CloudComputerRequest(
    public val bizTypeList: MutableList<String>,
) : BaseRequest()
