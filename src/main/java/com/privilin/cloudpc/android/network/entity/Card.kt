/*
 * Card record whose mutable isSelect defaults to false and also counts in equals and hashCode.
 */
package com.privilin.cloudpc.android.network.entity

data class Card(
    val appleProductId: String,
    val availableHours: Int,
    val description: String,
    val expireDays: Int,
    val id: Long,
    val price: Long,
    val superscriptDesc: String,
    val title: String,
    val weight: Int,
    var isSelect: Boolean = false
)
