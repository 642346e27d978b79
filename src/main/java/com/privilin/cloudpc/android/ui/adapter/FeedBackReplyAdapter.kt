package com.privilin.cloudpc.android.ui.adapter

import android.text.Html
import com.privilin.cloudpc.android.network.entity.FeedBackReply
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.mobile.R
import com.privilin.extra.BaseQuickAdapter
import com.privilin.extra.adapter.BaseViewHolder
import common.ResourceUtils

class FeedBackReplyAdapter : BaseQuickAdapter(R.layout.item_feed_back_reply) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val entity = item as FeedBackReply
        holder.setText(
            R.id.tv_reply_content,
            Html.fromHtml(ResourceUtils.getString(R.string.feed_back_reply_format, entity.content))
        )
        holder.setText(
            R.id.tv_reply_time,
            DateUtils.formatDateTime(entity.createTs!!.toLong())
        )
    }
}
