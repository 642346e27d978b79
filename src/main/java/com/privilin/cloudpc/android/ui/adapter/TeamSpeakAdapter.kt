/*
 * Binds team voice rows, each showing a player's avatar, a speaking icon, the nickname and an
 * optional kick button whose click goes to outListener.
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

/**
 * 组队说话列表适配器
 */
class TeamSpeakAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_team_speak) {
    interface OnPlayerOutListener {
        fun onOut(userId: String, nickname: String)
    }
    var showOutButton: Boolean = false
    /**
     * Compared as a string with each player's userId. Null counts as empty.
     */
    var selfUserId: String? = ""
    var outListener: OnPlayerOutListener? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, but each must be an OtherPlayer, or this cast throws.
        val info = item as OtherPlayer
        
        // 头像
        val ivHeader = holder.getView<ShapeableImageView>(R.id.iv_header)
        ImageLoader.loadImage(context, ivHeader, info.iconUrl, R.mipmap.ic_my_header)
        
        // 说话状态
        val ivSpeaking = holder.getView<ImageView>(R.id.iv_speaking)
        ivSpeaking.setVisibility(if (info.isSpeaking) View.VISIBLE else View.GONE)
        
        // 昵称
        holder.setText(R.id.tv_name, info.nickname)
        
        // 踢出按钮：开启时显示，且不显示自己
        val ivOut = holder.getView<ImageView>(R.id.iv_out)
        // With showOutButton true and selfUserId "7", the row whose userId is 7 hides its button
        // and every other row shows it.
        ivOut.setVisibility(
            if (showOutButton && info.userId.toString() != (selfUserId ?: "")) View.VISIBLE else View.GONE
        )
        // Set on every bind so a reused row reports its current player. The nickname falls back to
        // empty when null.
        holder.getView<ImageView>(R.id.iv_out).setOnClickListener { outListener?.onOut(info.userId.toString(), info.nickname.orEmpty()) }
    }
    
    companion object {
        const val DEFAULT_TYPE = 0
    }
}
