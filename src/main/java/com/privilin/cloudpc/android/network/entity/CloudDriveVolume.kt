/*
 * One volume option with its periods, which stay null when not supplied.
 */
package com.privilin.cloudpc.android.network.entity

data class CloudDriveVolume(
    var volume: Int = 0,
    var id: Int = 0,
    var isSelect: Boolean,
    var periods: List<CloudDrivePeriod>? = null
)
