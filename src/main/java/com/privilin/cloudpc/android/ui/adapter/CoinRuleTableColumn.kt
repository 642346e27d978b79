/*
 * Bundles a column header title, its list of rules and a flag marking the time column.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.Rule

data class CoinRuleTableColumn(
    val headerTitle: String,
    val rules: List<Rule>,
    val isTimeColumn: Boolean = false
)
