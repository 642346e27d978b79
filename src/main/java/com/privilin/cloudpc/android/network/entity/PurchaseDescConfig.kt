/*
 * Serializable bundle of four required SubPurchaseDesc values: coin, myBuff, cloudDisk and
 * timeCard.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class PurchaseDescConfig(
    val coin: SubPurchaseDesc,
    val myBuff: SubPurchaseDesc,
    val cloudDisk: SubPurchaseDesc,
    val timeCard: SubPurchaseDesc
): Serializable
