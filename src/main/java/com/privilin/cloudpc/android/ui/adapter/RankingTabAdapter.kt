/*
 * Lists ranking tabs and shows the one equal to selectedTab as selected and bold. Changing
 * selectedTab affects only rows that are bound afterwards, so the caller must refresh the adapter
 * to see it.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 排位tab
 */
class RankingTabAdapter(
    list: List<Ranking>,
    var selectedTab: Ranking?,
    position: Int
) : BaseQuickAdapter<Ranking, BaseViewHolder>(R.layout.item_home_rank_parent_tab, list as MutableList<Ranking>) {

    override fun convert(
        viewHolder: BaseViewHolder,
        item: Ranking
    ) {
        val tv_name = viewHolder.getView(R.id.tv_name) as TextView
        tv_name.text = item.name
        // Equality uses Ranking's equals, and a null selectedTab leaves every row unselected.
        var select = (selectedTab == item)
        tv_name.isSelected = select
        if (select) {
            tv_name.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            tv_name.typeface = Typeface.DEFAULT
        }
    }

}
