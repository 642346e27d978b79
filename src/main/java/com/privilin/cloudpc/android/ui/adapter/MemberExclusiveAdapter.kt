/*
 * Binds item_member_exclusive_list rows from items that must be RankListData, despite the Any item
 * type. The cover, name, joined tag names and corner-mark badge all come from the item's
 * logicGameInfo, and a ClickHandler is attached to the row root. Missing game info yields empty
 * text and a hidden badge.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.ui.ClickHandler
import com.privilin.cloudpc.android.utils.GlideImageLoader
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MemberExclusiveAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_member_exclusive_list) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        // A non-RankListData item throws ClassCastException here. After the cast, item is
        // smart-cast for the rest of the method.
        item as RankListData

        val root = helper.getView<View>(R.id.view_root)
        val ivCover = helper.getView<ShapeableImageView>(R.id.iv_cover)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val ivTips = helper.getView<ImageView>(R.id.iv_tips)
        val tvType = helper.getView<TextView>(R.id.tv_type)

        ImageLoader.loadWithPlaceholder(
            context, ivCover, item.logicGameInfo?.coverImage, R.drawable.ic_place_holder_rectangle
        )

        tvName.text = item.logicGameInfo?.name ?: ""

        // Null tags and null tag names are dropped and the rest are joined with " | ". For
        // example, RPG, null, Action gives "RPG | Action".
        val displayText =
            item.logicGameInfo?.tags?.mapNotNull { it?.name }?.joinToString(" | ")
                ?: ""
        tvType.text = displayText

        root.setOnClickListener(ClickHandler(item, 8, displayText, this))

        // Both an empty and a null corner mark hide the badge, so a recycled row never keeps the
        // previous game's badge visible.
        item.logicGameInfo?.gameCornerMark?.let { url ->
            if (ivTips != null) {
                if (url.isEmpty()) {
                    ivTips.visibility = View.GONE
                } else {
                    GlideImageLoader.loadImage(
                        context,
                        url,
                        ivTips
                    )
                    ivTips.visibility = View.VISIBLE
                }
            }
        } ?: run {
            if (ivTips != null) {
                ivTips.visibility = View.GONE
            }
        }
    }
}
