/*
 * Quick adapter that inflates the history recommendation title layout for each String item; its
 * convert step binds nothing from the string.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HistoryRecommendTitleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_history_recommend_title) {

    override fun convert(helper: BaseViewHolder, title: String) {

    }


}
