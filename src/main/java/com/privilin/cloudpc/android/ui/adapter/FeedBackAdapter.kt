/*
 * Binds one feedback entry: an HTML text built from a string resource with the current user's
 * nickname and the feedback content, the creation time, and an optional image strip and reply
 * list. The image strip and the reply list are each a nested RecyclerView that gets a fresh
 * adapter on every bind.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.Html
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.FeedBackItem
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils

class FeedBackAdapter :
    BaseQuickAdapter<FeedBackItem, BaseViewHolder>(R.layout.item_feed_back_list) {
    override fun convert(holder: BaseViewHolder, item: FeedBackItem) {
        val userInfoBean = UserManager.getUserInfo()

        // The entry's type is compared with the localized game_update string. A match selects the
        // update format, which takes one extra literal argument.
        if (TextUtils.equals(
                StringUtils.getString(
                    R.string.game_update,
                    null
                ), item.type
            )
        ) {
            val html = StringUtils.getString(
                R.string.feed_back_content_format_update,
                TextUtils.htmlEncode(userInfoBean.nickname.toString()),
                TextUtils.htmlEncode(item.content.toString()), "反馈过游戏更新"
            )
            holder.setText(R.id.tv_feed_back_content, Html.fromHtml(html))
        } else {
            val html = StringUtils.getString(
                R.string.feed_back_content_format,
                TextUtils.htmlEncode(userInfoBean.nickname.toString()),
                TextUtils.htmlEncode(item.content.toString())
            )

            holder.setText(R.id.tv_feed_back_content, Html.fromHtml(html))
        }
        // createTs must be non-null here, otherwise the non-null assertion throws.
        holder.setText(R.id.tv_feedback_time, DateUtils.formatTime(item.createTs!!.toLong()))
        // A null or empty image list hides the strip.
        item.images?.let {
            if (it.size > 0) {
                holder.setVisible(R.id.rv_feedback_img_list, true)
                val feedbackImageAdapter = FeedbackImageAdapter()
                feedbackImageAdapter.setNewInstance(it.toMutableList())
                holder.getView<RecyclerView>(R.id.rv_feedback_img_list).layoutManager =
                    LinearLayoutManager(
                        holder.itemView.context,
                        LinearLayoutManager.HORIZONTAL, false
                    )
                // Views are recycled, so the spacing decoration is added only when none exists.
                // Adding it on every bind would stack the spacing.
                if (holder.getView<RecyclerView>(R.id.rv_feedback_img_list).itemDecorationCount < 1) {
                    holder.getView<RecyclerView>(R.id.rv_feedback_img_list).addItemDecoration(
                        GridSpacingItemDecoration4(100, SizeUtils.dp2px(8f), false)
                    )
                }
                holder.getView<RecyclerView>(R.id.rv_feedback_img_list).adapter =
                    feedbackImageAdapter
                feedbackImageAdapter.notifyDataSetChanged()
            } else {
                holder.setGone(R.id.rv_feedback_img_list, true)
            }
        } ?: holder.setGone(R.id.rv_feedback_img_list, true)
        // The reply list shows only when replyRespList is non-null and non-empty; otherwise it is
        // hidden.
        if (item.replyRespList != null && item.replyRespList!!.size > 0) {
            holder.setVisible(R.id.rv_reply_list, true)
            val feedBackReplyAdapter = FeedBackReplyAdapter()
            feedBackReplyAdapter.setNewInstance(item.replyRespList?.toMutableList<Any>())
            holder.getView<RecyclerView>(R.id.rv_reply_list).layoutManager =
                LinearLayoutManager(holder.itemView.context)
            holder.getView<RecyclerView>(R.id.rv_reply_list).adapter = feedBackReplyAdapter
            feedBackReplyAdapter.notifyDataSetChanged()
        } else {
            holder.setGone(R.id.rv_reply_list, true)
        }
    }
}
