/*
 * Pairs an fpsTitle label with its list of Rule entries.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.Rule

data class CoinRuleColumn(
    val fpsTitle: String,
    val rules: List<Rule>
)
