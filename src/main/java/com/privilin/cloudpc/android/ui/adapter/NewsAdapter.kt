/*
 * Binds news entries to a quick-adapter row: icon, name, title, formatted start time, HTML content
 * with image tags removed, an unread badge and an optional picture. The whole row gets
 * NewsItemClickListener with code 0, and the action button gets it with code 1.
 * NavigationUtils.isNewGameNews or a non-empty link decides whether the action button or the plain
 * see label is shown.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.NewsInfo
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class NewsAdapter(datas: List<NewsInfo>?, context: Context):
    BaseQuickAdapter<NewsInfo, BaseViewHolder>(R.layout.item_news, datas as MutableList<NewsInfo>?) {

    override fun convert(helper: BaseViewHolder, item: NewsInfo) {
        ImageLoader.load(context, item.msgTypeIcon, helper.getView(R.id.iv_icon) as ImageView)
        helper.run {
            setText(R.id.tv_name, item.name)
            setText(R.id.tv_title, item.title)
            setText(R.id.tv_news_time, DateUtils.formatTime(item.startAt))
            val content = item.content
            // Strips every img tag before Html.fromHtml, so inline images never appear in the
            // preview; for example, "<p>Hi<img src=x></p>" becomes "<p>Hi</p>".
            val cleanContent = content?.replace("<img[^>]*>".toRegex(), "")
            setText(R.id.tv_content, Html.fromHtml(cleanContent, null, null))
            // An unread item shows the badge and keeps its title and content enabled; once isRead
            // is true, both are disabled.
            setVisible(R.id.tv_no_read, !item.isRead)
            (getView(R.id.tv_title) as TextView).isEnabled = !item.isRead
            (getView(R.id.tv_content) as TextView).isEnabled = !item.isRead

            // Both branches set visibility on every bind, so a recycled holder never keeps a
            // picture from an earlier item.
            if (TextUtils.isEmpty(item.imageUrl)) {
                setGone(R.id.iv_img, true)
            } else {
                setGone(R.id.iv_img, false)
                ImageLoader.load(context, item.imageUrl, helper.getView(R.id.iv_img) as ImageView)
            }

            getView<View>(R.id.parent_view).setOnClickListener(NewsItemClickListener(this@NewsAdapter, item, helper, 0))
            getView<View>(R.id.tv_go_play).setOnClickListener(NewsItemClickListener(this@NewsAdapter, item, helper, 1))
            // 判断是否显示去开黑按钮
            if (NavigationUtils.isNewGameNews(item) || !TextUtils.isEmpty(item.link)) {
                getView<View>(R.id.tv_2_see).visibility = View.GONE
                getView<View>(R.id.tv_go_play).visibility = View.VISIBLE
                (getView(R.id.tv_go_play) as TextView).text = item.button
            } else {
                getView<View>(R.id.tv_2_see).visibility = View.VISIBLE
                getView<View>(R.id.tv_go_play).visibility = View.GONE
            }
        }
    }

    var readListener: OnNewsReadListener? = null
    interface OnNewsReadListener {
        fun onRead(news: NewsInfo)
    }

}
