/*
 * Extends BaseRequest with nullable integer pricing fields that start unset and a payType that
 * defaults to empty.
 */
package com.privilin.cloudpc.android.network.request

public data class CloudDriveApplyRequest(
    public var price: Int? = null,
    public var volume: Int? = null,
    public var period: Int? = null,
    public var discount: Int? = null,
    public var payType: String = "",
) : BaseRequest()
