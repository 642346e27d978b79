/*
 * Forwards a rank-list click to the owning RecommendAdapter's handleItemClick with the fixed code
 * -20, the RankListData and the enclosing item's title, which is null when item is null.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.RecommendListItemBean
import com.privilin.cloudpc.android.utils.FormatUtils

class RecommendRankListener(
    val owner: RecommendAdapter,
    val item: RecommendListItemBean?,
) : RecommendEditAdapter.RecommendEditListener {

    override fun onClick(data: RankListData) {
        // Clicks that FormatUtils.isDoubleClick flags are dropped.
        if (!FormatUtils.isDoubleClick()) {
            owner.handleItemClick(-20, data, item?.title)
        }
    }
}
