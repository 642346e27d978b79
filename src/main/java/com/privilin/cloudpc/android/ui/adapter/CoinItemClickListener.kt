/*
 * Moves the coin selection to a tapped index. It flips each item's select flag, redraws the old
 * and new rows, and saves the index on the group. It then rebinds the holder's rights, reports the
 * chosen coin to the page adapter, and 200 ms later posts a DispatchRunnable on the fee list with
 * a neighbouring scroll target.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.CoinList
import com.privilin.cloudpc.android.network.entity.MemberGroup
import kotlin.jvm.internal.Ref
import app.handler.DispatchRunnable

class CoinItemClickListener(
    val group: MemberGroup,
    val holder: MemberPageAdapter.MemberPageViewHolder,
    val adapter: MemberPageAdapter
) : FeeCardAdapter.ItemClickListener {

    override fun onClickItem(pos: Int) {
        val oldIndex = group.selectedIndex
        val coinAdapter = holder.memberCoinAdapter
        coinAdapter.data.forEachIndexed { i, oldSelect ->
            (oldSelect as CoinList).isSelect = i == pos
        }

        if (oldIndex != pos) {
            // Adapter positions include header rows, so data indices are shifted by
            // headerLayoutCount before notifying.
            coinAdapter.notifyItemChanged(oldIndex + coinAdapter.headerLayoutCount)
            coinAdapter.notifyItemChanged(pos + coinAdapter.headerLayoutCount)
        }

        // 滚动目标：选中项向切换方向的相邻项
        val targetIndex = Ref.IntRef()
        var newIndex = 0
        if (pos > group.selectedIndex) {
            newIndex = pos + 1
            val last = coinAdapter.data.size - 1
            if (newIndex >= last) {
                newIndex = last
            }
        } else if (pos - 1 > 0) {
            newIndex = pos - 1
        }
        targetIndex.element = newIndex

        group.selectedIndex = pos
        holder.bindRights()
        adapter.onCoinSelected(group.coinList[group.selectedIndex])
        holder.feeList.postDelayed(DispatchRunnable(holder, pos, targetIndex, 8), 200L)
    }
}
