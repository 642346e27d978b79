/*
 * Item-click handler shared by two lists on the buff purchase screen, chosen by the constructor
 * position: 0 for the fee list and anything else for the time list. The fee list allows multiple
 * selections plus an "all" group, and it rebuilds the activity's selectedIds from scratch on each
 * click. The time list allows one selection and stores it in selectedTime. Each change ends with
 * requestPrice, and tapping a time that is already selected does nothing.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class MyBuffItemClickListener(
    val activity: MyBuffActivity,
    val position: Int,
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // this.position picks the list, while the position parameter is the tapped row.
        when (this.position) {
            0 -> {
                val selectedIds = activity.selectedIds
                selectedIds.clear()
                val curSelect = activity.feeAdapter.data[position].isSelect
                var hasSelect = 0
                activity.groups.forEach {
                    if (it.isSelect) {
                        hasSelect++
                    }
                }
                // Example: with 4 groups and 3 selected, tapping the fourth gives hasSelect 3 == 4
                // - 1, so the tap turns into "select all": every item is cleared, all ids are
                // added, and selectedGroup is marked instead.
                if (!curSelect && hasSelect == activity.groups.size - 1) {
                    // 当前未选中，且已选中数量为总数 - 1，点击之后触发了全选
                    activity.selectedGroup!!.isSelect = true
                    activity.updateSelectAll(true)
                    activity.feeAdapter.data.forEachIndexed { index, feeTime ->
                        feeTime.isSelect = false
                        selectedIds.add(feeTime.id)
                        activity.groups[index] = feeTime
                        // 刷新组件
                        activity.feeAdapter.notifyItemChanged(index)
                    }
                } else {
                    // Any other tap leaves "all" mode and toggles just this row, so selectedIds
                    // ends up holding only the rows still selected.
                    activity.selectedGroup!!.isSelect = false
                    activity.updateSelectAll(false)
                    activity.feeAdapter.data[position].isSelect = !curSelect
                    activity.groups[position] =
                        activity.feeAdapter.data[position]
                    // 刷新组件
                    activity.feeAdapter.notifyItemChanged(position)
                    // 反选处理
                    for (index in activity.feeAdapter.data.indices) {
                        val data = activity.feeAdapter.data[index]
                        if (data.isSelect) {
                            // 已选中
                            selectedIds.add(data.id)
                        }
                    }
                }
                activity.requestPrice();
            }

            else -> {
                if (activity.timeAdapter.data[position].isSelect) {
                    // 已选中
                } else {
                    // Clears the previous choice first so that at most one time is selected.
                    activity.timeAdapter.data.forEachIndexed { index, feeTime ->
                        if (feeTime.isSelect) {
                            feeTime.isSelect = false
                            // 刷新组件
                            activity.timeAdapter.notifyItemChanged(index)
                        }
                    }
                    activity.timeAdapter.data[position].isSelect = true
                    activity.selectedTime = activity.timeAdapter.data[position]
                    // 刷新组件
                    activity.timeAdapter.notifyItemChanged(position)
                    activity.requestPrice();
                }
            }
        }
    }
}
