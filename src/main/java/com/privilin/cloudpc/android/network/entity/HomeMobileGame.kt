/*
 * Wraps a CloudGameItem as type 7; equality compares only data.
 */
package com.privilin.cloudpc.android.network.entity

data class HomeMobileGame(val data: CloudGameItem) : BaseHomeData(7)
