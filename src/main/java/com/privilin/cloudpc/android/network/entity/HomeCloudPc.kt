/*
 * Wraps a CloudComputerGroup plus an isLeft flag as type 3.
 */
package com.privilin.cloudpc.android.network.entity

data class HomeCloudPc(val data: CloudComputerGroup, val isLeft: Boolean) :
    BaseHomeData(3)
