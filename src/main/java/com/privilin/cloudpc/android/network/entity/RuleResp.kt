/*
 * Holds start and end bounds, num with originalNum, and a description.
 */
package com.privilin.cloudpc.android.network.entity

data class RuleResp(
    val start: Int,
    val end: Int,
    val num: Int,
    val description: String,
    val originalNum: Int,
)
