/*
 * Shows each coin-rule column as a row holding its own vertical list of rules, drawn by
 * CoinRuleAdapter2.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CoinRuleAdapter(
    items: List<CoinRuleTableColumn>
) : BaseQuickAdapter<CoinRuleTableColumn, BaseViewHolder>(
    R.layout.item_coin_rule_phone,
    items as MutableList<CoinRuleTableColumn>
) {
    override fun convert(helper: BaseViewHolder, item: CoinRuleTableColumn) {
        val rules = item.rules
        if (rules.isEmpty()) return
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_item)
        // The nested list gets the first rule twice. For example, rules [a, b] become [a, a, b],
        // passed with mode 0 for a time column, otherwise 1, plus the header title.
        val list = ArrayList(rules)
        val headItem = rules[0]
        list.add(0, headItem)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter =
            CoinRuleAdapter2(list, if (item.isTimeColumn) 0 else 1, item.headerTitle)
        // The divider line is hidden only on the last row.
        helper.setGone(R.id.view_line, helper.layoutPosition == data.size - 1)
    }
}
