/*
 * Holds one cloud disk's details; every field has a default, so missing values become empty
 * strings or zero.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CloudDiskInfo(
    var applyTime: String = "",
    var diskId: String = "",
    var expireTime: String = "",
    var idc: String = "",
    var idcName: String = "",
    var totalSize: Long = 0,
    var useSize: Long = 0
) : Serializable
