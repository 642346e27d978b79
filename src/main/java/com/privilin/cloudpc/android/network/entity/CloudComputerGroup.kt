/*
 * A Serializable group of CloudComputer entries, with optional name, title and weight.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CloudComputerGroup(
    var details: ArrayList<CloudComputer>,
    var name: String?,
    var title: String?,
    var weight: Int?,
) : Serializable
