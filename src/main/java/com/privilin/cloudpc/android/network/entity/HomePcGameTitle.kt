/*
 * Wraps a CloudGameCategory as a home entry with type code 4.
 */
package com.privilin.cloudpc.android.network.entity

data class HomePcGameTitle(val data: CloudGameCategory) : BaseHomeData(4)
