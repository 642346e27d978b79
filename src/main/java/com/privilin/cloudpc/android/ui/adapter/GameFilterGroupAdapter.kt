package com.privilin.cloudpc.android.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.GameFilterTagGroup
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GameFilterGroupAdapter(list: List<GameFilterTagGroup>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_pc_game_filter_group, list as MutableList<Any>?) {
    var listener: GameFilterTagAdapter.OnTagClickListener? = null
    /**
     * Width is sized from the longest first tag name across groups, as 15 per character plus 24: 4
     * characters give SizeUtils.dp2px(84f). Groups without tags are skipped, and if none has one, 7
     * characters are assumed. An empty list uses 125.
     */
    val tagWidth =
            if (list.isNullOrEmpty()) {
                SizeUtils.dp2px(125f)
            } else {
                SizeUtils.dp2px(((list.mapNotNull { it.tagList.firstOrNull()?.tagName?.length }.maxOrNull() ?: 7) * 15 + 24).toFloat()) // 动态计算
            }
    /**
     * Each bind builds a new tag adapter with the first tag selected, so the selection resets
     * whenever the row is rebound.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        val recyclerView: RecyclerView = holder.getView(R.id.rv_tags)
        val tagGroup = item as GameFilterTagGroup
        recyclerView.adapter = GameFilterTagAdapter(tagGroup.tag.toString(), tagGroup.tagList, 0, tagWidth)
        val gameFilterTagAdapter = recyclerView.adapter as GameFilterTagAdapter
        gameFilterTagAdapter.selectedPosition = 0
        gameFilterTagAdapter.notifyDataSetChanged()
        (recyclerView.adapter as GameFilterTagAdapter).setOnItemClickListener(GameFilterTagClickListener(this, tagGroup))
        recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }
}
