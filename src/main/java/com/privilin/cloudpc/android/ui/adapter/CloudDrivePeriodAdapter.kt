/*
 * A list adapter that shows cloud-drive period choices and highlights the one chosen. Each
 * period's isSelect flag picks its background when the row is bound. setSelectItem rewrites those
 * flags across the whole list and rebinds every row.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.CloudDrivePeriod
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 云驱时长适配
 *
 */
class CloudDrivePeriodAdapter : BaseQuickAdapter<CloudDrivePeriod, BaseViewHolder>(R.layout.item_cloud_drive_period) {
    override fun convert(holder: BaseViewHolder, item: CloudDrivePeriod) {
        val cloudDrivePeriod = item
        // Selected rows get the blue rounded background, and all other rows get the dark one.
        holder.setBackgroundResource(
            R.id.ll_root,
            if (cloudDrivePeriod.isSelect) R.drawable.shape_007aff_r12 else R.drawable.bg_17181c_radius_12
        )
        holder.getView<TextView>(R.id.tv_title).apply {
            this.text = cloudDrivePeriod.period.toString()
            // The font is applied again on every bind, because recycled views may come from other
            // rows.
            FontUtils.applyFontToTextView(this@CloudDrivePeriodAdapter.context, this, "D-DIN-PRO-600-SemiBold.otf")
        }

    }

    /** Marks only the given period as chosen and redraws the list. */
    fun setSelectItem(selected: CloudDrivePeriod?) {
        // The match is by identity (===), so an equal but separate copy matches nothing. Passing
        // null clears every selection.
        data.forEach { it.isSelect = it === selected }
        notifyDataSetChanged()
    }
}
