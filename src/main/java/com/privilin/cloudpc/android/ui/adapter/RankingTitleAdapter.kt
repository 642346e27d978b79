/*
 * Shows string titles, each with a close icon. Every row's close icon calls the same no-argument
 * selectedTab callback.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RankingTitleAdapter(
    list: MutableList<String>,
    tabName: String,
) :  BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_rank_title, list) {

    /**
     * It is assigned after construction, and while it is null, taps on the close icon do nothing.
     */
    var selectedTab: (() -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_game_pc_price_unit, item)
        // 设置x关闭监听
        holder.getView<View>(R.id.iv_close).setOnClickListener {
            selectedTab?.invoke()
        }
    }

}
