/*
 * Binds feedback replies by placing the content into the feed_back_reply_format string and parsing
 * the result as HTML, so markup in the format or the content is rendered. The reply time comes
 * from createTs through DateUtils.formatDateTime.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.Html
import com.privilin.cloudpc.android.network.entity.FeedBackReply
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.StringUtils

class FeedBackReplyAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_feed_back_reply) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val entity = item as FeedBackReply
        holder.setText(
            R.id.tv_reply_content,
            Html.fromHtml(StringUtils.getString(R.string.feed_back_reply_format, entity.content))
        )
        holder.setText(
            R.id.tv_reply_time,
            DateUtils.formatDateTime(entity.createTs!!.toLong())
        )
    }
}
