/*
 * A list adapter for GPU groups with single selection. It shows each group's first frame-rate
 * option. Binding the selected group loads that option's cards into cardAdapter. A row click moves
 * the selection and rebinds, which sends the newly selected group's cards through the same path.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.GpuGroup
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GpuGroupAdapter(val cardAdapter: FeeCardAdapter2) :
    BaseQuickAdapter<GpuGroup, BaseViewHolder>(R.layout.item_fee_gpu) {
    override fun convert(holder: BaseViewHolder, item: GpuGroup) {
        val gpuGroup = item
        holder.setText(R.id.tv_type, gpuGroup.title)
            .setBackgroundResource(
                R.id.ll_root,
                if (gpuGroup.isSelect) R.drawable.shape_007aff_r12 else R.drawable.bg_17181c_radius_12
            )
        // Only fpsGroups[0] is read here, so a group must have at least one fps group or the bind
        // throws.
        holder.setText(R.id.tv_fps, gpuGroup.fpsGroups[0].fps)
            .setTextColor(
                R.id.tv_fps,
                com.blankj.utilcode.util.ColorUtils.getColor(
                    if (gpuGroup.isSelect) com.just.agentweb.R.color.white else R.color.color_AAB1E4
                )
            )
            .setTextColor(
                R.id.tv_fps_unit,
                com.blankj.utilcode.util.ColorUtils.getColor(
                    if (gpuGroup.isSelect) com.just.agentweb.R.color.white else R.color.color_AAB1E4
                )
            )
        // If the selected group has cards and none is marked, the first card becomes the chosen
        // one.
        if (gpuGroup.isSelect) {
            val cardSides = gpuGroup.fpsGroups[0].cards
            if (!cardSides.isNullOrEmpty()) {
                var cardSide = cardSides.firstOrNull {
                    it.isSelect
                }
                if (cardSide == null) {
                    cardSides[0].isSelect = true
                }
            }
            // This runs 20 ms later, outside the current bind. It replaces cardAdapter's data with
            // the cards, or with an empty list when they are null.
            holder.itemView.postDelayed({
                cardAdapter.data.clear()
                cardAdapter.addData(gpuGroup.fpsGroups[0].cards ?: mutableListOf())
            }, 20)
        }
        // The click clears every group's flag before it marks this one. notifyDataSetChanged then
        // rebinds all rows, which repopulates the card list.
        holder.itemView.setOnClickListener {
            data.forEach {
                val gpuGroup = it as GpuGroup
                gpuGroup.isSelect = false
            }
            gpuGroup.isSelect = true
            notifyDataSetChanged()
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
