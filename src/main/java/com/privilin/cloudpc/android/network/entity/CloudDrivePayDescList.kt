/*
 * A titled block of lines that can nest further CloudDrivePayContent blocks.
 */
package com.privilin.cloudpc.android.network.entity

data class CloudDrivePayDescList(
    var title: String,
    var content: List<String>,
    var list: List<CloudDrivePayContent>
)
