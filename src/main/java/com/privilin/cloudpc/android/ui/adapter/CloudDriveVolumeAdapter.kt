/*
 * Lists cloud drive volume options, showing each volume number as the title and giving the chosen
 * one a different rounded background. Selection lives in each item's isSelect flag: setSelectItem
 * rewrites every flag and redraws the list, and convert reads the flag on each bind.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.CloudDriveVolume
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 云驱动容量规格Adapter
 * 用于显示不同容量选项的列表
 */
class CloudDriveVolumeAdapter : BaseQuickAdapter<CloudDriveVolume, BaseViewHolder>(R.layout.item_cloud_drive_volume) {

    override fun convert(holder: BaseViewHolder, item: CloudDriveVolume) {
        holder.setBackgroundResource(R.id.ll_root,if (item.isSelect) R.drawable.shape_007aff_r12 else  R.drawable.bg_17181c_radius_12)
        val titleText = holder.getView<TextView>(R.id.tv_title)
        val descText = holder.getView<TextView>(R.id.tv_desc)
      titleText.text = item.volume.toString()

        FontUtils.applyFontToTextView(context, titleText, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(context, descText, "D-DIN-PRO-600-SemiBold.otf")
    }

    /** Marks only the given volume as chosen and redraws the list. */
    fun setSelectItem(selected: CloudDriveVolume?) {
        // Matching is by identity, so passing null or an equal but distinct object leaves every
        // flag false.
        data.forEach { it.isSelect = it === selected }
        notifyDataSetChanged()
    }
}
