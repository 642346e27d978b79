/*
 * Has the same fields and defaults as CloudDriveApplyRequest but is a separate data class, so an
 * instance never equals an apply request.
 */
package com.privilin.cloudpc.android.network.request

public data class CloudDriveCreateOrderRequest(
    public var price: Int? = null,
    public var volume: Int? = null,
    public var period: Int? = null,
    public var discount: Int? = null,
    public var payType: String = "",
) : BaseRequest()
