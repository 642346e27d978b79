/*
 * Pairs a MyAsserts value with an integer type code that selects the card kind.
 */
package com.privilin.cloudpc.android.network.entity

data class FunctionCard(
    val myAsserts: MyAsserts,
    val type: Int  // 0-游戏时长 1-存储
)
