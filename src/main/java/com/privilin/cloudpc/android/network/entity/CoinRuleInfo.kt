/*
 * Immutable value holding one coin rule's texts, unit and coin counts.
 */
package com.privilin.cloudpc.android.network.entity

data class CoinRuleInfo(
    val title: String,
    val description: String,
    val unit: String,
    val coinNum: Int,
    val originalCoinNum: Int
)
