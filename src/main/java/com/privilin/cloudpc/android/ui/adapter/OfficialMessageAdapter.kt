/*
 * Binds official news messages into swipeable rows: icon, name, title, formatted start time, HTML
 * content and an optional image, with unread styling driven by isRead. The row body and the action
 * button each get a NewsItemClickListener2, told apart by 0 and 1, and the delete area gets a
 * ClickActionListener with 8. Whether a row offers a see-detail label or an action button depends
 * on NavigationUtils.isNewGameNews and on whether link is empty. The read and click listener
 * fields are exposed for callers to set; convert does not call them.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.NewsInfo
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.widget.SwipeMenuLayout
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OfficialMessageAdapter(
    dataList: List<NewsInfo>?,
    context: Context
) : BaseQuickAdapter<NewsInfo, BaseViewHolder>(
    R.layout.item_official_message,
    dataList as MutableList<NewsInfo>?
) {
    var mReadListener: OnMessageReadListener? = null
    var mClickListener: OnMessageClickListener? = null

    override fun convert(helper: BaseViewHolder, item: NewsInfo) {
        ImageLoader.load(context, item.msgTypeIcon, helper.getView<ImageView>(R.id.iv_icon))
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_news_time, DateUtils.formatDate(item.startAt))
        // Images embedded in the content are stripped before rendering
        val contentWithoutImg = item.content?.replace("<img[^>]*>".toRegex(), "")
        // Example: "<p>Hi<img src=x>!</p>" becomes "<p>Hi!</p>" before parsing, so only the text
        // markup is rendered.
        helper.setText(
            R.id.tv_content,
            Html.fromHtml(contentWithoutImg, null, null)
        )

        // Unread rows show the tv_no_read marker and keep title and content enabled; read rows
        // hide the marker and disable both text views.
        val isUnread = !item.isRead
        helper.getView<View>(R.id.tv_no_read).setVisibility(if (isUnread) View.VISIBLE else View.GONE)
        helper.getView<TextView>(R.id.tv_title).setEnabled(isUnread)
        helper.getView<TextView>(R.id.tv_content).setEnabled(isUnread)

        // The image view is hidden when imageUrl is null or empty and shown again otherwise,
        // because a recycled row may be left in the other state.
        if (TextUtils.isEmpty(item.imageUrl)) {
            helper.setGone(R.id.iv_img, true)
        } else {
            helper.setGone(R.id.iv_img, false)
            ImageLoader.load(
                context,
                item.imageUrl,
                helper.getView<ImageView>(R.id.iv_img)
            )
        }

        helper.getView<View>(R.id.parent_view).setOnClickListener(NewsItemClickListener2(item, this@OfficialMessageAdapter, helper, 0))

        helper.getView<View>(R.id.tv_go_play).setOnClickListener(NewsItemClickListener2(item, this@OfficialMessageAdapter, helper, 1))

        // Example: a plain notice with no link that is not new-game news shows tv_2_see and hides
        // tv_go_play; a notice with a link shows tv_go_play labelled with item.button.
        val showingDetail = !NavigationUtils.isNewGameNews(item) && TextUtils.isEmpty(item.link)
        helper.getView<View>(R.id.tv_2_see).setVisibility(if (showingDetail) View.VISIBLE else View.GONE)
        helper.getView<View>(R.id.tv_go_play).setVisibility(if (showingDetail) View.GONE else View.VISIBLE)
        if (!showingDetail) {
            helper.getView<TextView>(R.id.tv_go_play).setText(item.button)
        }

        // Swiping is enabled only when the item view is a SwipeMenuLayout; other layouts skip this
        // step.
        if (helper.itemView is SwipeMenuLayout) {
            (helper.itemView as? SwipeMenuLayout)?.setSwipeEnable(true)
        }

        helper.getView<View>(R.id.ll_delete)
            .setOnClickListener(ClickActionListener(
                this@OfficialMessageAdapter,
                item,
                8
            ))
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0x00
    }

    interface OnMessageReadListener {
        fun onRead(item: NewsInfo)
    }

    interface OnMessageClickListener {
        fun onMessageClick(item: NewsInfo)
    }
}
