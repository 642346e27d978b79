/*
 * Shows the seats of a same-screen team room. Seat 0 is the room owner, the next seats are filled
 * from otherPlayers in order, and the rest up to maxPlayerNum are drawn as empty. onBindViewHolder
 * picks the seat kind and background, and bindSeat fills occupied seats. bindSeat marks the
 * current user, shows remove buttons only when the current user owns the room, and plays a
 * one-time guide animation on the current user's seat. The guide flag is read from preferences at
 * construction and written back the first time it fires.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.network.entity.OtherPlayer
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.ui.DeferredActionRunnable
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class TeamRoomAdapter(var roomInfo: RoomDetailInfo?, var isPad: Boolean) :
    RecyclerView.Adapter<TeamRoomAdapter.TeamRoomViewHolder>() {

    var onPlayerClickListener: ((OtherPlayer) -> Unit)? = null
    var onIndexClickListener: ((Int) -> Unit)? = null

    /**
     * Set while binding seat 0 and read when binding later seats. The remove buttons are only
     * right when seat 0 was bound before them.
     */
    var isSelfMaster = false
    val selfUserId = UserManager.getUserInfo().userId
    var showGuideHeader = SpHelper.getInstance("").prefs.getBoolean("SP_IS_SHOW_ROOK_HEADER", true)
    /**
     * onBindViewHolder picks an icon by position, so the seat count must not exceed these four
     * entries.
     */
    val seatIcons = arrayOf(
        R.drawable.room_1p, R.drawable.room_2p,
        R.drawable.room_3p, R.drawable.room_4p
    )

    class TeamRoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ShapeableImageView = itemView.findViewById(R.id.iv_header)!!
        val indexIcon: ImageView = itemView.findViewById(R.id.iv_index)!!
        val removeIcon: ImageView = itemView.findViewById(R.id.iv_remove)!!
        val itemBg: View = itemView.findViewById(R.id.item_bg)!!
        val changeHeaderView: View = itemView.findViewById(R.id.change_header)!!
        val masterTag: View = itemView.findViewById(R.id.master)!!
        val myTag: View = itemView.findViewById(R.id.my)!!
        val gameNameView: TextView = itemView.findViewById(R.id.tv_game_name)!!
    }

    fun bindSeat(
        holder: TeamRoomViewHolder,
        userId: Long,
        headUrl: String,
        name: String,
        position: Int
    ) {
        val isSelf = userId == selfUserId
        if (position == 0) {
            isSelfMaster = isSelf
        }

        holder.myTag.isVisible = isSelf
        holder.avatarView.isVisible = true
        // 只有房主能看到其他座位的移除按钮
        holder.removeIcon.isVisible =
            position != 0 && isSelfMaster

        // The remove button and the current user's avatar both use OtherPlayerClickListener with
        // the seat position, passing 0 and 1 respectively.
        holder.removeIcon.setOnClickListener(OtherPlayerClickListener(this, position, 0))

        val changeHeaderView = holder.changeHeaderView

        if (isSelf) {
            // The guide shows once: the flag is cleared in memory and in preferences before the
            // animation, so later binds and later adapters skip it. The hint scales from 0 to 1
            // over 800 ms, and DeferredActionRunnable is posted to run 5000 ms later.
            if (showGuideHeader) {
                showGuideHeader = false
                SpHelper.getInstance("")
                    .putBoolean("SP_IS_SHOW_ROOK_HEADER", showGuideHeader, false)
                changeHeaderView.isVisible = true
                // 新手首次加载，做一个动画提示
                changeHeaderView.scaleX = 0f
                changeHeaderView.scaleY = 0f
                changeHeaderView.animate().scaleX(1f).scaleY(1f).setDuration(800).start()

                changeHeaderView.postDelayed(DeferredActionRunnable(holder, 10), 5000)
            }

            holder.avatarView.setOnClickListener(OtherPlayerClickListener(this, position, 1))
            holder.avatarView.setStrokeColorResource(R.color.color_6DDCFC)
            holder.avatarView.setStrokeWidthResource(R.dimen.dp_2)
        } else {
            // Holders are reused, so a seat not held by the current user clears the click
            // listener, stroke and guide view that an earlier bind may have set.
            holder.avatarView.setOnClickListener(null)
            holder.avatarView.setStrokeColorResource(com.huawei.hms.scankit.R.color.transparent)
            holder.avatarView.setStrokeWidthResource(R.dimen.dp_0)
            changeHeaderView.isVisible = false
        }

        ImageLoader.load(
            holder.itemBg.context,
            holder.avatarView,
            headUrl,
            R.mipmap.room_game_icon
        )
        holder.gameNameView.text = name
    }

    override fun getItemCount(): Int {
        // No room info or no same-screen info gives zero seats.
        return roomInfo?.sameScreenInfo?.maxPlayerNum ?: 0
    }

    override fun onBindViewHolder(viewHolder: TeamRoomViewHolder, position: Int) {
        val roomInfo = roomInfo ?: return

        viewHolder.indexIcon.setImageResource(seatIcons[position])

        // 有玩家的座位背景
        val addBg = R.mipmap.team_room_add_bg
        // 空座位背景
        val emptyBg = R.mipmap.team_room_unadd_bg
        val itemBg = viewHolder.itemBg
        val masterTag = viewHolder.masterTag

        // With maxPlayerNum 4 and two other players, position 0 shows the owner and positions 1
        // and 2 show otherPlayers[0] and otherPlayers[1]. Position 3 falls to the empty branch.
        when {
            position == 0 -> {
                itemBg.setBackgroundResource(if (isPad) R.mipmap.team_room_add_bg_pad else addBg)
                masterTag.isVisible = true
                bindSeat(viewHolder, roomInfo.userId, roomInfo.userHeadUrl, roomInfo.userName, position)
            }
            position <= roomInfo.otherPlayers.size -> {
                val player = roomInfo.otherPlayers[position - 1]
                masterTag.isVisible = false
                itemBg.setBackgroundResource(if (isPad) R.mipmap.team_room_add_bg_pad else addBg)
                bindSeat(viewHolder, player.userId, player.iconUrl, player.nickname, position)
            }
            else -> {
                // The empty branch hides every marker and the avatar again, since the holder may
                // still show state from an occupied seat.
                masterTag.isVisible = false
                val myTag = viewHolder.myTag
                myTag.isVisible = false
                viewHolder.changeHeaderView.isVisible = false
                itemBg.setBackgroundResource(if (isPad) R.mipmap.team_room_unadd_bg_pad else emptyBg)
                val text = StringUtils.getString(R.string.team_room_empty, null)
                viewHolder.gameNameView.text = text
                viewHolder.avatarView.isVisible = false
                myTag.isVisible = false
                masterTag.isVisible = false
                viewHolder.removeIcon.isVisible = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamRoomViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_team_room, parent, false)
        val viewHolder = TeamRoomViewHolder(view)
        return viewHolder
    }
}
