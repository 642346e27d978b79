/*
 * Wraps a single mutable secondaryUrl string, which the data class compares on equality.
 */
package com.privilin.cloudpc.android.network.entity

data class BannerExtDataMap(
   var secondaryUrl:String
)
