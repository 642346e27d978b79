/*
 * Bundles a CloudGameItem with code, parentName and isLeft as type 6.
 */
package com.privilin.cloudpc.android.network.entity

data class HomePcGame(
    val data: CloudGameItem,
    val code: String,
    val parentName: String,
    val isLeft: Boolean
) : BaseHomeData(6)
