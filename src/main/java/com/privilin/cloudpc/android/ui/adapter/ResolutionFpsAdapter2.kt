/*
 * Shows a list of Resolution options and styles each row by its isSelect flag. Every row gets a
 * ClickHandler built with the item, the code 13, this adapter and the holder.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.Resolution
import com.privilin.cloudpc.android.ui.ClickHandler
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ResolutionFpsAdapter2 :
        BaseQuickAdapter<Resolution, BaseViewHolder>(R.layout.item_resolution_fps_view) {
        /**
         * Runs on every bind, so each time the click listener is replaced with one for the current
         * item.
         */
        override fun convert(holder: BaseViewHolder, item: Resolution) {
                // Background and text style both follow item.isSelect, so a change in selection
                // appears only after the row is bound again.
                holder.setText(R.id.tv_name, item.name)
                        .setBackgroundResource(
                                R.id.ll_resolution_container,
                                if (item.isSelect) R.drawable.bg_1bbac6_radius_6
                                else R.drawable.bg_31314d_radius_6
                        )
                        .getView<TextView>(R.id.tv_name)
                        .setTextAppearance(
                                if (item.isSelect) R.style.SelectedResolutionStyle
                                else R.style.UnSelectedResolutionStyle
                        )

                // 给分辨率组合视图的 itemView 设置点击事件
                holder.itemView.setOnClickListener(
                        ClickHandler(
                                item,
                                13,
                                this,
                                holder
                        )
                )
        }

        companion object {
                const val viewType: Int = 0
        }
}
