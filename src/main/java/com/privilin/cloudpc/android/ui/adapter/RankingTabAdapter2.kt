/*
 * Shows Ranking entries as tab titles and marks the entry at index as selected, with bold text.
 * selectPosition moves the selection, redraws every row and then scrolls the attached RecyclerView
 * so that the chosen tab comes into view.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.utils.RecyclerViewScrollHelper
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RankingTabAdapter2(data: List<Ranking>, var index: Int) : BaseQuickAdapter<Ranking, BaseViewHolder>(
    R.layout.item_pc_game_parent_tab, data as MutableList<Ranking>) {

    @SuppressLint("NotifyDataSetChanged")
    fun selectPosition(pos: Int) {
        this.index = pos
        // A full redraw is needed because both the newly selected row and the previously selected
        // row change style.
        notifyDataSetChanged()

        recyclerView?.let {
            // The count comes from whatever adapter the RecyclerView currently holds; with no
            // adapter or zero items, nothing scrolls.
            val itemCount = it.adapter?.itemCount?:0
            if (itemCount == 0){
                return
            }
            val lastIndex = itemCount - 1
            when (pos) {
                0 -> {
                    RecyclerViewScrollHelper.smoothScrollToPositionAligned(it, 0)
                }

                // For the last position, the list scrolls to itemCount - 1, which is the same
                // index as pos. For example, with 5 items and pos 4, it scrolls to 4.
                lastIndex -> {
                    val last = it.adapter?.itemCount?: 0
                    if (last > 0) {
                        RecyclerViewScrollHelper.smoothScrollToPositionAligned(it, last - 1)
                    }
                }

                else -> {
                    RecyclerViewScrollHelper.smoothScrollToPositionAligned(it, pos)
                }
            }
        }

    }

    override fun convert(holder: BaseViewHolder, item: Ranking) {


        val title = holder.getView<TextView>(R.id.tv_name)

        title.text = item.name

        // Compares with == against the item at index, so any entry equal to the selected one is
        // also shown as selected. index must be within the bounds of data.
        if(data[index] == item) {
            title.isSelected = true
            title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            title.isSelected = false
            title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

    }

}
