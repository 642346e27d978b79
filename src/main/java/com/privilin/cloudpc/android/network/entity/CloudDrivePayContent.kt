/*
 * A titled block of text lines, nested in CloudDrivePayDescList's list.
 */
package com.privilin.cloudpc.android.network.entity

data class CloudDrivePayContent(
    var title: String,
    var content: List<String>
)
