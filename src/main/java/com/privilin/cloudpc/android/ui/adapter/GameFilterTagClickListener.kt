/*
 * Handles a tag click inside one filter group. It marks the clicked tag as selected in that
 * group's tag adapter and redraws it. It then passes the group's tag and the chosen tag to the
 * group adapter's listener.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.GameFilterTagGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class GameFilterTagClickListener(
    private val groupAdapter: GameFilterGroupAdapter,
    private val item: GameFilterTagGroup
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val tagAdapter = adapter as GameFilterTagAdapter

        tagAdapter.selectedPosition = position
        tagAdapter.notifyDataSetChanged()

        val listenerOuter = groupAdapter.listener
        // item.tagList[position] relies on the clicked position lying within this group's tag
        // list. When the listener is null, only the selection changes.
        listenerOuter?.onClick(item.tag.toString(), item.tagList[position])
        adapter.notifyDataSetChanged()
    }

}
