/*
 * Value holder whose fields are all non-null, so each one must be supplied.
 */
package com.privilin.cloudpc.android.network.entity

data class SameScreenInfo(
    val id: Long,
    val computerId: Long,
    val minPlayerNum: Int,
    val maxPlayerNum: Int,
    val inputAccount: Boolean,
    val coinRuleId: Long,
    val createTime: String,
    val updateTime: String
)
