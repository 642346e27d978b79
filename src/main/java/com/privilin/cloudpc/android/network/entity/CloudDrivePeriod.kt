/*
 * One entry of CloudDriveVolume's periods; isSelect has no default and must be given.
 */
package com.privilin.cloudpc.android.network.entity

data class CloudDrivePeriod(
    var id: Int = 0,
    var period: Int = 0,
    var discount: Int = 0,
    var isSelect: Boolean
)
