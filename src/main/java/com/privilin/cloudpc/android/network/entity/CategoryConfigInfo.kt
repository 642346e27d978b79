/*
 * Serializable set of unit, price, title and description, all kept as strings defaulting to empty.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CategoryConfigInfo(var gamePcUnit:String = "",var gamePcPrice:String = "",var gamePcTitle:String = "",var gamePcDescription:String = "") : Serializable
