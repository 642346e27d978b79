/*
 * Shows each CoinRuleSection as a titled block that holds a nested rule table. convert sets the
 * title with the numeric typeface and hides the trailing spacer on the last section. It then turns
 * the section's columns into table columns and hands them to a CoinRuleAdapter, laid out by a
 * GridLayoutManager with one span per table column.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.Rule
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.StringUtils

class CoinRuleSectionAdapter(
    data: List<CoinRuleSection>?
) : BaseQuickAdapter<CoinRuleSection, BaseViewHolder>(
    R.layout.item_coin_rule_section,
    data as MutableList<CoinRuleSection>?
) {

    override fun convert(holder: BaseViewHolder, item: CoinRuleSection) {
        val titleView = holder.getView<TextView>(R.id.tv_section_title)
        val context = titleView.context
        titleView.text = FontUtils.applyNumericTypeface(context, item.seriesTitle)

        // 最后一个 Section 不显示尾部间距
        val isLastSection = holder.layoutPosition == data.size - 1
        holder.setGone(R.id.view_section_space, isLastSection)

        val rulesTableItems = buildRulesTableColumns(item.columns)

        val recyclerView = holder.getView<RecyclerView>(R.id.rv_table)
        // The span count is the number of table columns. coerceAtLeast(1) keeps it valid when a
        // section has no columns and the table list comes back empty.
        recyclerView.layoutManager = GridLayoutManager(
            recyclerView.context,
            rulesTableItems.size.coerceAtLeast(1)
        )
        recyclerView.adapter = CoinRuleAdapter(rulesTableItems)
    }

    /**
     * For columns A and B the table gets three columns: first a time-period column that reuses A's
     * rules with the third argument true, then A and B under their own fpsTitle.
     */
    private fun buildRulesTableColumns(columns: List<CoinRuleColumn>): List<CoinRuleTableColumn> {
        if (columns.isEmpty()) return emptyList()

        // 时间段列取第一列的规则
        val timeColumn: List<Rule> = columns.first().rules
        val firstColumn = CoinRuleTableColumn(
            StringUtils.getString(R.string.coin_rule_time_period, null),
            timeColumn,
            true
        )

        return buildList {
            add(firstColumn)
            columns.forEach { column ->
                add(CoinRuleTableColumn(column.fpsTitle, column.rules))
            }
        }
    }
}
