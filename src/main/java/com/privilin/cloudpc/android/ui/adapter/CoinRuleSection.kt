/*
 * Holds one series title with its list of rule columns.
 */
package com.privilin.cloudpc.android.ui.adapter

data class CoinRuleSection(
    val seriesTitle: String,
    val columns: List<CoinRuleColumn>
)
