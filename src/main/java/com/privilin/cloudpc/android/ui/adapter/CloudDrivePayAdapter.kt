/*
 * Binds each cloud drive pay description row. A row with content text shows the title and the
 * first content string merged through an HTML string template. A row without content shows the
 * title followed by a full-width colon and fills a nested vertical list of price rows. Every bind
 * sets the nested list's adapter, either to a row adapter or to null, so a recycled holder never
 * shows rows from an earlier item.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.Html
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.CloudDrivePayContent
import com.privilin.cloudpc.android.network.entity.CloudDrivePayDescList
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.StringUtils

class CloudDrivePayAdapter :
    BaseQuickAdapter<CloudDrivePayDescList, BaseViewHolder>(R.layout.item_cloud_drive_text) {
    override fun convert(holder: BaseViewHolder, item: CloudDrivePayDescList) {
        val rvDesc = holder.getView<RecyclerView>(R.id.rv_pay_desc_list)
        val contents = item.content
        if (!contents.isNullOrEmpty()) {
            // Only the first content string is shown; any further entries are ignored.
            val content = contents[0]
            val style = StringUtils.getString(
                R.string.cloud_drive_desc_style, *arrayOf(item.title, content)
            )
            val descText = Html.fromHtml(style)
            holder.setText(R.id.tv_title, descText)
            // Clears any price rows a recycled holder still shows from an earlier item.
            rvDesc.adapter = null
        } else {
            holder.setText(R.id.tv_title, "${item.title}：")
            val list = item.list
            // The nested list is attached only when there are price rows. A row without them has
            // its nested list detached.
            if (!list.isNullOrEmpty()) {
                //说明价格列表有数据
                rvDesc.layoutManager = LinearLayoutManager(context)
                // A recycled holder reuses its existing row adapter and only swaps its data,
                // instead of building a new adapter on each bind.
                val rowAdapter = (rvDesc.adapter as? CloudDrivePayContentAdapter)
                    ?: CloudDrivePayContentAdapter()
                rvDesc.adapter = rowAdapter
                rowAdapter.setNewInstance(list as MutableList<CloudDrivePayContent>)
            } else {
                rvDesc.adapter = null
            }
        }
    }
}
