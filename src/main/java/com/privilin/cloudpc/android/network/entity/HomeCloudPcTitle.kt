/*
 * Holds a String as type 2; data is a var, so it can be reassigned.
 */
package com.privilin.cloudpc.android.network.entity

data class HomeCloudPcTitle(var data: String) : BaseHomeData(2)
