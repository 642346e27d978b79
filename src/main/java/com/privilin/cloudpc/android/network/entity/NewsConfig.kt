/*
 * Pairs a list of user label strings with a LimitationTips value, and neither one has a default.
 */
package com.privilin.cloudpc.android.network.entity

data class NewsConfig(
    val userLabels: List<String>,
    val limitationTips: LimitationTips
)
