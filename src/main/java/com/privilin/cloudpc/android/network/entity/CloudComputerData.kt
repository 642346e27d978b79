/*
 * Holds optional computer groups, the user's own computers and a refresh flag together.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CloudComputerData(
    var computerGroupList: MutableList<CloudComputerGroup>?,
    var myComputerList: MutableList<UserCloudComputer>,
    var isRefresh: Boolean,
) : Serializable
