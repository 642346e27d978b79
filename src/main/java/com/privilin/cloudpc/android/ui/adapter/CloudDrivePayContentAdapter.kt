/*
 * A list adapter that shows each cloud-drive activation or renewal item as one line of styled
 * text.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.Html
import com.privilin.cloudpc.android.network.entity.CloudDrivePayContent
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 云驱-开通、续费详情
 *
 */
class CloudDrivePayContentAdapter : BaseQuickAdapter<CloudDrivePayContent, BaseViewHolder>(R.layout.item_cloud_drive_sub_text) {
    override fun convert(holder: BaseViewHolder, item: CloudDrivePayContent) {
        // The title and the first content entry are put into a format string, and the result is
        // parsed as HTML. Null content passes null to the format, and an empty content list makes
        // get(0) throw.
        holder.setText(
            R.id.tv_title,
            Html.fromHtml(
                com.blankj.utilcode.util.StringUtils.getString(
                    R.string.cloud_drive_desc_style_point,
                    item.title, item.content?.get(0)
                )
            )
        )
    }
}
