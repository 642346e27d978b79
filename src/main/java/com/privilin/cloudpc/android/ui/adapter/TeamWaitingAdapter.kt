/*
 * Shows the players waiting in a team, one item_team_waiting row each. Each row loads the player's
 * avatar with a placeholder and shows a master badge only for the team owner.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.OtherPlayer
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TeamWaitingAdapter: BaseQuickAdapter<OtherPlayer, BaseViewHolder>(R.layout.item_team_waiting) {

    override fun convert(holder: BaseViewHolder, item: OtherPlayer) {
        ImageLoader.loadImageWithPlaceholder(context, holder.getView<ShapeableImageView>(R.id.iv_header), item.iconUrl, R.drawable.ic_team_wait_header)
        // Visibility is set both ways on each bind, so a recycled row never keeps the owner badge
        // of a previous player.
        holder.getView<View>(R.id.master).visibility = if (item.isOwner) View.VISIBLE else View.GONE
    }
}
