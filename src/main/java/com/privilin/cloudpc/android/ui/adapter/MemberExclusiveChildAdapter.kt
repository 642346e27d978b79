/*
 * Binds each row of a member-exclusive game list from a RankListData item. It fills in the cover
 * image, name, tag line and an optional corner-mark image, then attaches a ClickHandler to the row
 * root. Items are typed Any, so the adapter's data must hold only RankListData.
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

class MemberExclusiveChildAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_member_exclusive_child_list) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // This cast is unchecked, so any other item type throws ClassCastException here.
        item as RankListData
        val view = holder.getView<View>(R.id.view_root)
        val imageView = holder.getView<ShapeableImageView>(R.id.iv_cover)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val svTips = holder.getView<ImageView>(R.id.iv_tips)
        val tvTags = holder.getView<TextView>(R.id.tv_type)
        ImageLoader.load(context, imageView, item.logicGameInfo?.coverImage, R.drawable.ic_place_holder_rectangle)
        tvName.text = item.logicGameInfo?.name ?: ""
        // Null tags and null names are dropped before joining; tags named A, null, B give "A | B",
        // and no tags give an empty string.
        val tagName = item.logicGameInfo?.tags?.mapNotNull { it?.name }.orEmpty().joinToString(" | ")
        tvTags.text = tagName
        view.setOnClickListener(ClickHandler(item, 9, tagName, this))
        // Corner mark: hidden when missing or empty, otherwise loaded and shown
        item.logicGameInfo?.gameCornerMark?.let { mark ->
            svTips?.let {
                // Visibility is written on every bind, so a recycled row never keeps the previous
                // item's corner mark.
                it.visibility = if (mark.isEmpty()) {
                    View.GONE
                } else {
                    GlideImageLoader.loadImage(context, mark, it)
                    View.VISIBLE
                }
            }
        } ?: svTips?.let { it.visibility = View.GONE }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

}
