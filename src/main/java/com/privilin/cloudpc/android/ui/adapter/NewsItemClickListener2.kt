/*
 * Handles clicks on official message rows, and both request codes first report the same two
 * analytics events. Code 0 opens the news detail screen. For an unread item, it also notifies the
 * read listener and marks the row read in place. Any other code sets the pay source tag and opens
 * the item through NavigationUtils. For an item that is already read, it also notifies the
 * listener and removes the row.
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

class NewsItemClickListener2(
    private val item:NewsInfo,
    private val adapter:OfficialMessageAdapter,
    private val helper:BaseViewHolder,
    private val requestCode: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        when(requestCode){
            0->{
                //上报帖子点击
                EventReporter.reportWithParams(
                    ReportEvent.HOME_MESSAGELIST_CONTENT_EX,
                    mapOf(
                        "buttonType" to "1",
                        "NewsType" to item.type,
                        "newsTitle" to item.title,
                        "from" to "1",
                    )
                )
                EventReporter.reportWithParams(
                    ReportEvent.MESSAGE_OFFICAL_POST_CLICK,
                    mapOf("messageid" to item.id.toString())
                )
                NewsDetailActivity.start(adapter.context,item)
                if (!item.isRead) {
                    adapter.mReadListener?.onRead(item)
                    // 立即更新UI，使用adapterPosition
                    val position = helper.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return
                    val updatedItem = adapter.data[position]
                    // Mutates the entry in adapter.data, so the rebind triggered by
                    // notifyItemChanged sees it as read.
                    updatedItem.isRead = true
                    adapter.notifyItemChanged(position)
                }
            }
            else->{
                //上报帖子点击
                EventReporter.reportWithParams(
                    ReportEvent.HOME_MESSAGELIST_CONTENT_EX,
                    mapOf(
                        "buttonType" to "1",
                        "NewsType" to item.type,
                        "newsTitle" to item.title,
                        "from" to "1",
                    )
                )
                //上报帖子点击
                EventReporter.reportWithParams(
                    ReportEvent.MESSAGE_OFFICAL_POST_CLICK,
                    mapOf("messageid" to item.id.toString())
                )

                // Assigned before openNewsItem runs, so any code that call reaches and that reads
                // PayCenter.sourceTag sees this value.
                PayCenter.sourceTag = "A_msg_center"
                NavigationUtils.openNewsItem(
                    false,
                    adapter.context,
                    item
                )
                if (item.isRead) {
                    adapter.mReadListener?.onRead(item)
                    // position有效性检查
                    val position = helper.adapterPosition
                    // A detached row is not removed.
                    if (position != RecyclerView.NO_POSITION) {
                        adapter.remove(position)
                    }
                }
            }
        }
    }
}
