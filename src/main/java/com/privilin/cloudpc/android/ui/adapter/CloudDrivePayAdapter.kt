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
    //需要使用的时候，才会初始化它
    private val subAdapter by lazy {
        CloudDrivePayContentAdapter()
    }

    /**
     * When content has entries, only the first is shown, merged with the title into the HTML style
     * string. Otherwise the title gets a trailing colon and heads a nested price list.
     */
    override fun convert(holder: BaseViewHolder, item: CloudDrivePayDescList) {
        val contents = item.content
        if (!contents.isNullOrEmpty()) {
            val content = contents[0]
            val style = StringUtils.getString(
                R.string.cloud_drive_desc_style, *arrayOf(item.title, content)
            )
            val descText = Html.fromHtml(style)
            holder.setText(R.id.tv_title, descText)
        } else {
            holder.setText(R.id.tv_title, "${item.title}：")
            val list = item.list
            // The nested list is attached only when there are price rows. A row without them keeps
            // whatever its RecyclerView already held.
            if (!list.isNullOrEmpty()) {
                //说明价格列表有数据
                val rvDesc = holder.getView<RecyclerView>(R.id.rv_pay_desc_list)
                rvDesc.layoutManager = LinearLayoutManager(context)
                rvDesc.adapter = subAdapter
                subAdapter.setNewInstance(list as MutableList<CloudDrivePayContent>)
            }
        }
    }
}
