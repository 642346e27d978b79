/*
 * Shows each MyBuffGroup as a title plus an expiry line. That line is the expiry millis formatted
 * as a year-month-day date with a localized suffix string appended directly after it.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.MyBuffGroup
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils

class MyBuffAdapter :
    BaseQuickAdapter<MyBuffGroup, BaseViewHolder>(R.layout.item_my_buff_info) {

    override fun convert(holder: BaseViewHolder, item: MyBuffGroup) {

        // expireTime must be non-null; a null value throws here and the row is not bound.
        val formatTime = item.expireTime!!
        val date = TimeUtils.millis2String(formatTime, "yyyy-MM-dd")

        holder
            .setText(R.id.tv_title, item.title)
            .setText(
                R.id.tv_time,
                StringBuilder(date).append(
                    StringUtils.getString(
                        R.string.expire_time_desc, null
                    )
                ).toString()
            )
    }
}
