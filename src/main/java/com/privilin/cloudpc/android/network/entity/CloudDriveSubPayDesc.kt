/*
 * A title plus its CloudDrivePayDescList blocks, held as CloudDrivePayDesc's value.
 */
package com.privilin.cloudpc.android.network.entity

data class CloudDriveSubPayDesc(var title: String, var desc: List<CloudDrivePayDescList>)
