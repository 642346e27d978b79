/*
 * Same fields as RuleResp, with an integer id instead of description.
 */
package com.privilin.cloudpc.android.network.entity

data class RuleRespTeam(
    val id: Int,
    val start: Int,
    val end: Int,
    val num: Int,
    val originalNum: Int,
)
