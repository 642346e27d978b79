/*
 * A list adapter for resolution groups with single selection. When the selected group binds, one
 * resolution in its list is marked. That list is then loaded into resolutionAdapter after a short
 * delay. A row click moves the group selection and rebinds, which repeats that loading for the new
 * group.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.ResolutionList
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ResolutionFpsAdapter(val resolutionAdapter: ResolutionFpsAdapter2) :
    BaseQuickAdapter<ResolutionList, BaseViewHolder>(R.layout.item_resolution_fps_view) {
    override fun convert(holder: BaseViewHolder, item: ResolutionList) {
        val resolutionList = item
        holder.setText(
            R.id.tv_name, com.blankj.utilcode.util.StringUtils.getString(R.string.fps_select, resolutionList.name)
        )
            .setBackgroundResource(
                R.id.ll_resolution_container,
                if (resolutionList.isSelect) R.drawable.bg_1bbac6_radius_6 else R.drawable.bg_31314d_radius_6
            )
            .apply {
                // The text style follows the selection, together with the background set just
                // above.
                getView<TextView>(R.id.tv_name).setTextAppearance(if (resolutionList.isSelect) R.style.SelectedResolutionStyle else R.style.UnSelectedResolutionStyle)
            }

        // Every bind of the selected group clears all resolution flags and picks one again. A
        // choice made earlier in its list does not survive a rebind.
        if (resolutionList.isSelect) {
            val list = resolutionList.list
            if (!list.isNullOrEmpty()) {
                for (resolution in list) {
                    resolution.isSelect = false
                }
                // The resolution whose name equals the localized auto-matching string is
                // preferred. If no name matches, the first resolution is picked.
                val resolution = list.firstOrNull {
                    com.blankj.utilcode.util.StringUtils.getString(R.string.resolution_auto_matching, null) == it.name
                }
                if (resolution == null) {
                    list[0].isSelect = true
                } else {
                    resolution.isSelect = true
                }
            }
            // This runs 20 ms later, outside the current bind. It swaps resolutionAdapter's data
            // for this group's list, or for an empty list when the list is null.
            holder.itemView.postDelayed({
                resolutionAdapter.data.clear()
                resolutionAdapter.addData(resolutionList.list ?: mutableListOf())
            }, 20)
        }
        // The click clears every group's flag, marks this group, and rebinds all rows.
        holder.itemView.setOnClickListener {
            data.forEach {
                val resolution = it as ResolutionList
                resolution.isSelect = false
            }
            resolutionList.isSelect = true
            notifyDataSetChanged()
        }

    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
