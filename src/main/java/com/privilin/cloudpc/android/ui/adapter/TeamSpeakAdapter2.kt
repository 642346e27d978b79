/*
 * Shows other players in a small team voice row: each OtherPlayer item gets its avatar, with a
 * default header image as placeholder, and a speaking indicator that is visible only while
 * isSpeaking is true.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.OtherPlayer
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TeamSpeakAdapter2 : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_team_speak_small) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val data = item as OtherPlayer
        holder.getView<ShapeableImageView>(R.id.iv_header).also {
            ImageLoader.load(context, it, data.iconUrl, R.mipmap.ic_my_header)
        }
        holder.getView<ImageView>(R.id.iv_speaking).also {
            // Visibility is set in both cases so that a recycled row never keeps another player's
            // indicator.
            it.visibility = if (data.isSpeaking) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
