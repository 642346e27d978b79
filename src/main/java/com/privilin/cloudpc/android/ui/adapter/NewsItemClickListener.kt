/*
 * Handles a tap on a news row of NewsAdapter. Both paths first report the same
 * HOME_MESSAGELIST_CONTENT_EX event with the news type and title, then navigate. TYPE_ON_NO_MORE
 * opens NewsDetailActivity. Every other type, TYPE_ON_EQUIVALENT included, sets
 * PayCenter.sourceTag and calls NavigationUtils.openNewsItem. After that, an unread item is passed
 * to readListener and its row is removed from the adapter.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.NewsInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.NewsDetailActivity
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class NewsItemClickListener(
        private val adapter: NewsAdapter,
        private val news: NewsInfo,
        private val helper: BaseViewHolder,
        private val actionType: Int
) : View.OnClickListener {

        companion object {
                const val TYPE_ON_NO_MORE = 0
                const val TYPE_ON_EQUIVALENT = 1
        }

        override fun onClick(v: View) {
                when (actionType) {
  TYPE_ON_NO_MORE -> {
        // 上报
        EventReporter.reportWithParams(
                ReportEvent.HOME_MESSAGELIST_CONTENT_EX,
                mapOf(
                        "buttonType" to "1",
                        "NewsType" to news.type,
                        "newsTitle" to news.title,
                        "from" to "1"
                )
        )

        // 跳转到 NewsDetailActivity
        NewsDetailActivity.start(adapter.context, news)

        // 若未读，回调并移除
        if (!news.isRead) {
                // Runs before the row is removed, and the removal happens whether or not
                // readListener is null.
                adapter.readListener?.onRead(news)
                // The position is read at click time rather than bind time, so rows removed
                // earlier cannot leave it pointing at the wrong item. NO_POSITION means the holder
                // is no longer bound, and then nothing is removed.
                val pos = helper.adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                        adapter.remove(pos)
                }
        }
}
                        else -> {
                        // 上报
                        EventReporter.reportWithParams(
                                ReportEvent.HOME_MESSAGELIST_CONTENT_EX,
                                mapOf(
                                        "buttonType" to "1",
                                        "NewsType" to news.type,
                                        "newsTitle" to news.title,
                                        "from" to "1"
                                )
                        )

                        // Shared static value that is set before navigation and stays set after
                        // it.
                        PayCenter.sourceTag = "A_msg_center"
                        NavigationUtils.openNewsItem(false, adapter.context, news)

                        // 若未读，回调并移除
                        if (!news.isRead) {
                                adapter.readListener?.onRead(news)
                                val pos = helper.adapterPosition
                                if (pos != RecyclerView.NO_POSITION) {
                                        adapter.remove(pos)
                                }
                        }
                }
                }
        }
}
