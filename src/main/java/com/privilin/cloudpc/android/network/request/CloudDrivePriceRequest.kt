/*
 * Carries only volume, period and discount, with no price or payType. All three are nullable and
 * unset by default.
 */
package com.privilin.cloudpc.android.network.request

public data class CloudDrivePriceRequest(
    public var volume: Int? = null,
    public var period: Int? = null,
    public var discount: Int? = null,
) : BaseRequest()
