/*
 * Handles clicks for many list adapters through one View.OnClickListener. The integer type fixed
 * at construction selects a branch. That branch casts target and payload to the classes it
 * expects, then forwards the click to an adapter callback, starts an activity, reports an event or
 * edits the adapter's data. Every branch uses unchecked as casts, so a type code paired with the
 * wrong target or payload throws ClassCastException at click time. Any type outside 0 to 17 is
 * treated as a step of the controller virtual-key guide, and the listener keeps no state beyond
 * its three constructor values.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.entity.IconInfo
import com.privilin.cloudpc.android.network.entity.MembershipBenefitCardList
import com.privilin.cloudpc.android.network.entity.NewsInfo
import com.privilin.cloudpc.android.network.entity.OrderDetails
import com.privilin.cloudpc.android.network.entity.OtherPlayer
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SearchGameItem
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.OrderDetailActivity
import com.privilin.cloudpc.android.utils.FriendUtils
import com.privilin.cloudpc.android.widget.guide.ControllerVirtualKeyGuidePanel
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMConversation

// 根据 type 分发不同列表项的点击事件
class ClickActionListener(
    private val target: Any,
    private val payload: Any,
    private val type: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (target as FeedbackImageAdapter2).apply {
                    val viewHolder = payload as FeedbackImageAdapter2.FeedbackImageViewHolder
                    // The position is read when the click happens, not when the listener was
                    // attached, so earlier deletions do not make it remove the wrong entry.
                    val adapterPosition = viewHolder.absoluteAdapterPosition

                    // NO_POSITION covers a holder that is being removed or not yet laid out. The
                    // size check stops removeAt from throwing if mediaList has already shrunk.
                    if (adapterPosition == RecyclerView.NO_POSITION || mediaList.size <= adapterPosition) {
                        return@apply
                    }
                    mediaList.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                    // Rebinding from the removed index to the end refreshes the rows that moved
                    // up. For example, removing index 1 from four items leaves three and calls
                    // notifyItemRangeChanged(1, 3).
                    notifyItemRangeChanged(adapterPosition, mediaList.size)

                }
            }

            1 -> {
                (target as MembershipBenefitCardList).apply {
                    (payload as MemberBenefitAdapter2).apply {
                        // Maps the card type string to the numeric code sent as the type report
                        // parameter. For example, CEPH reports "2", and any unlisted value reports
                        // "0".
                        val i = when (cardType) {
                            "SIGN_IN" -> 1
                            "ARCHIVE" -> 3
                            "CEPH" -> 2
                            "IMAGE" -> 8
                            "STEAM_ACCELERATOR" -> 4
                            "EXEMPT_QUEUE" -> 5
                            "COIN_RECHARGE" -> 6
                            "PERSONALIZATION_DESKTOP" -> 7
                            else -> 0
                        }
                        EventReporter.reportWithParams(
                            ReportEvent.MEMBER_WELFARE_CLICK,
                            linkedMapOf("type" to i.toString()),
                        )
                        // The report is always sent first. The benefit callback runs only when
                        // buttonType and listener are both non-null.
                        buttonType?.toInt()?.let { it1 -> listener?.onBenefitsClick(it1) }
                    }
                }
            }

            2 -> (target as MemberCardAdapter).apply {
                val viewHolder = payload as BaseViewHolder
                listener?.onClickItem(viewHolder.position)
            }

            3 -> (target as FeeCardAdapter).apply {
                val viewHolder = payload as BaseViewHolder
                // -1 is RecyclerView's NO_POSITION. Subtracting headerLayoutCount turns the
                // binding position into a data index, e.g. position 3 with one header gives index
                // 2.
                if (viewHolder.bindingAdapterPosition != -1) {
                    itemClickListener?.onClickItem(viewHolder.bindingAdapterPosition - headerLayoutCount)
                }
            }

            4 -> (target as MemberGroupAdapter).apply {
                val viewHolder = payload as BaseViewHolder
                listener?.onClickItem(viewHolder.adapterPosition)
            }

            5 -> (target as MemberRightsAdapter).apply {
                val iconInfo = payload as IconInfo
                // Opens the member pay screen with the clicked benefit's name, the fixed value 11
                // and true.
                MemberPayActivity.start(context, 11, iconInfo.benefitName, true)
            }

            // The roles are swapped here: payload holds the adapter and target holds the
            // FriendInfo.
            6 -> (payload as ConversationAdapter).apply {
                val info = target as FriendInfo
                // Clicks on a friend for whom FriendUtils.isDeregistered returns true are ignored.
                if (FriendUtils.isDeregistered(info.nickname, info.headImgUrl)) return
                friendActionListener?.onAvatarClick(info)
            }

            7 -> (target as FollowerAdapter).apply {
                val friendInfo = payload as FriendInfo
                itemListener?.onDeleteClick(friendInfo)
            }

            8 -> (target as OfficialMessageAdapter).apply {
                val newsInfo = payload as NewsInfo
                mClickListener?.onMessageClick(newsInfo)
            }

            9 -> (target as OrderListAdapter).apply {
                val item = payload as OrderDetails
                val intent = Intent(
                    context,
                    OrderDetailActivity::class.java,
                )
                // The order travels to the detail screen in the intent under the key
                // EXTRA_KEY_ITEM.
                intent.putExtra("EXTRA_KEY_ITEM", item)
                context.startActivity(intent)
            }

            10 -> (target as ConversationAdapter2).apply {
                val v2TIMConversation = payload as V2TIMConversation
                onItemClickListener(v2TIMConversation)
            }

            11 -> (target as RecommendEditAdapter).apply {
                val item = payload as RankListData
                listener?.onClick(item)
            }

            12 -> (target as RoomListAdapter).apply {
                val emptyRoomViewHolder = payload as RoomListAdapter.EmptyRoomViewHolder
                // Without a listener the click does nothing.
                val listener = listener ?: return

                // The action is chosen from the button's current label. Text equal to the
                // create_room_btn string means create, and any other label means the network
                // action.
                if (com.blankj.utilcode.util.StringUtils.getString(R.string.create_room_btn, null).contentEquals(emptyRoomViewHolder.createButton.text)) {
                    listener.onItemClickCreate()
                } else {
                    listener.onItemClickNetWork()
                }
            }

            13 -> (target as SearchResultAdapter).apply {
                val gameItem = payload as SearchGameItem
                listener?.onGameDetail(gameItem)
            }

            14 -> {
                (target as HomeRankAdapter).apply {
                    val rankData = payload as RankListData
                    // position is fixed at 0, so every report and callback in this branch passes 0
                    // whatever row was clicked.
                    val position = 0

                    // 优先判断 contentInsertInfo
                    rankData.contentInsertInfo?.let { insertInfo ->
                        if (rankData.contentInsertFlag) {
                            // 埋点上报
                            val clickEvent = ReportEvent.INSERT_CONTENT_CLICK
                            // Sets from on the INSERT_CONTENT_CLICK event before reporting. The
                            // report is sent whenever the insert flag is set, even if none of the
                            // jump types below matches.
                            clickEvent.from = "New_HOME_rank_list"
                            EventReporter.reportWithParams(
                                clickEvent,
                                linkedMapOf(
                                    "position" to position.toString(),
                                    "insertName" to insertInfo.name.toString(),
                                    "insertUnit" to insertInfo.insertUnit.toString(),
                                    "jumpType" to insertInfo.jumpType.toString(),
                                    "jumpDetail" to insertInfo.jumpDetail.toString(),
                                )
                            )

                            // A null jumpDetail becomes an empty string, which blocks jump types 1
                            // to 3 but not type 4.
                            val detail = insertInfo.jumpDetail ?: ""

                            // URL 跳转
                            if (!TextUtils.isEmpty(detail) && (insertInfo.jumpType == 1 || insertInfo.jumpType == 2)) {
                                listener?.onOpenUrl(detail, rankData, position)
                                return
                            }
                            // 游戏详情跳转
                            if (!TextUtils.isEmpty(detail) && insertInfo.jumpType == 3) {
                                listener?.onGameDetail(detail, rankData, position)
                                return
                            }
                            // 打开 Boss 游戏
                            if (insertInfo.jumpType == 4) {
                                listener?.onOpenBossGame(
                                    rankData.contentInsertInfo?.jumpDetail ?: ""
                                )
                                return
                            }
                        }
                    }

                    // 否则判断 logicGameInfo
                    rankData.logicGameInfo?.let { gameInfo ->
                        val gameId = gameInfo.gameId
                        // Reached when there is no insert info, the flag is off, the jump type is
                        // not 1 to 4, or detail is empty for types 1 to 3. A non-empty gameId then
                        // opens game details.
                        if (!TextUtils.isEmpty(gameId)) {
                            listener?.onGameDetail(gameId, rankData, position)
                            return
                        }
                    }

                    // 最后判断 gameBasicInfo
                    if (rankData.gameBasicInfo != null) {
                        // Last resort: starting play needs only gameBasicInfo to be present. With
                        // none of the three pieces of data, the click does nothing.
                        listener?.onStartPlay(rankData)
                    }
                }
            }

            15 -> (target as TeamSpeakAdapter).apply {
                val otherPlayer = payload as OtherPlayer
                // Passes the player's id as text together with the nickname.
                outListener?.onOut(
                    otherPlayer.userId.toString(),
                    otherPlayer.nickname
                )
            }

            16 -> {
                (target as CardFeeAdapter).apply {
                    var viewHolder = payload as BaseViewHolder
                    listener?.onClickItem(viewHolder.position)
                }
            }

            17 -> {
                (target as TimeCardAdapter).apply {
                    (payload as BaseViewHolder).apply {
                        listener?.onClickItem(position)
                    }
                }
            }

            else -> {
                // Every unlisted type code lands here. target and payload must then both be
                // ConstraintLayouts, and the clicked view is passed to the guide's third step.
                ControllerVirtualKeyGuidePanel.showStep3(
                    target as ConstraintLayout,
                    payload as ConstraintLayout, v
                )
            }
        }
    }
}
