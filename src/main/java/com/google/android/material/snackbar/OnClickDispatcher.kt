/*
 * Routes a view click to one of many handlers, chosen by an integer, using two untyped values
 * captured where the listener was built. Most branches cast first to an adapter, view holder or
 * callback and second to a data item, then pass the item to that adapter's listener or start an
 * activity. Some branches report an analytics event before acting. The listener holds no state
 * beyond its three constructor values, so one instance always behaves the same way for a given
 * view.
 */
package com.google.android.material.snackbar

import android.content.Intent
import android.text.TextUtils
import android.view.InputDevice
import android.view.View
import android.widget.ImageView


import app.callbacks.CallbackHub

import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.ImageLoadDialog
import com.privilin.cloudpc.android.dialog.SubscriptionRestoreDialog
import com.privilin.cloudpc.android.dialog.TeamWaitingDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.AdBanner
import com.privilin.cloudpc.android.network.entity.BossListData
import com.privilin.cloudpc.android.network.entity.ConsumeDetails
import com.privilin.cloudpc.android.network.entity.FeedBackGameBean
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.GoodsOrder
import com.privilin.cloudpc.android.network.entity.GroupMemberItem
import com.privilin.cloudpc.android.network.entity.HomeLogData2
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.RecommendListItemBean
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo
import com.privilin.cloudpc.android.network.entity.SearchGameInfo
import com.privilin.cloudpc.android.network.entity.UserCDKeyInfo
import com.privilin.cloudpc.android.ui.AdBannerLoader
import com.privilin.cloudpc.android.ui.FeedBackActivity
import com.privilin.cloudpc.android.ui.GameGmcgActivity
import com.privilin.cloudpc.android.ui.GamepadTestActivity
import com.privilin.cloudpc.android.ui.GoodsOrderDetailActivity
import com.privilin.cloudpc.android.ui.UserVerifyActivity
import com.privilin.cloudpc.android.ui.adapter.AiHelperMessageAdapter
import com.privilin.cloudpc.android.ui.adapter.AssistantCard
import com.privilin.cloudpc.android.ui.adapter.BossBannerAdapter2
import com.privilin.cloudpc.android.ui.adapter.BossFightAdapter
import com.privilin.cloudpc.android.ui.adapter.CdkeyAdapter
import com.privilin.cloudpc.android.ui.adapter.ConsumeHistoryAdapter
import com.privilin.cloudpc.android.ui.adapter.FeedBackGameAdapter
import com.privilin.cloudpc.android.ui.adapter.GameCommentAdapter
import com.privilin.cloudpc.android.ui.adapter.GameHistoryAdapter
import com.privilin.cloudpc.android.ui.adapter.GameKeyMappingAdapter
import com.privilin.cloudpc.android.ui.adapter.GameRecommendAdapter
import com.privilin.cloudpc.android.ui.adapter.GameSelectAdapter
import com.privilin.cloudpc.android.ui.adapter.GameZoneBannerAdapter
import com.privilin.cloudpc.android.ui.adapter.GamepadSpinnerAdapter
import com.privilin.cloudpc.android.ui.adapter.GoodsOrderAdapter
import com.privilin.cloudpc.android.ui.adapter.GroupInfoAdapter
import com.privilin.cloudpc.android.ui.adapter.GroupMemberAdapter
import com.privilin.cloudpc.android.ui.adapter.GroupMemberAdapter2
import com.privilin.cloudpc.android.ui.adapter.GroupMemberAdapter3
import com.privilin.cloudpc.android.ui.adapter.GroupTypeAdapter
import com.privilin.cloudpc.android.ui.adapter.HomeCalendarAdapter
import com.privilin.cloudpc.android.ui.adapter.RankListAdapter
import com.privilin.cloudpc.android.ui.adapter.RecommendAdapter
import com.privilin.cloudpc.android.ui.adapter.RecommendFunctionAdapter
import com.privilin.cloudpc.android.ui.adapter.SearchGameAdapter
import com.privilin.cloudpc.android.utils.ClipboardUtil
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.FriendUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo

import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

/**
 * One listener class serves many click sites. Every cast below throws ClassCastException if first or
 * second does not have the type its kind value expects.
 */
class OnClickDispatcher(val first: Any?, val second: Any?, val kind: Int) : View.OnClickListener {
    // kind selects the click handler; first and second carry the values that handler captured.
    override fun onClick(view: View) {
        // Any kind outside 1..28, including 0 or a negative value, falls to the else branch, which
        // expects a RecommendFunctionAdapter and a RankListData.
        when(kind) {
            1 -> {
                first as ImageView
                val dialog = second as SubscriptionRestoreDialog
                // A selected ImageView means the agreement is already accepted, so the event is
                // reported and the dialog confirms at once. Otherwise the agreement dialog's
                // dismiss listener marks the ImageView selected and then confirms, so onConfirm
                // runs on both paths, always after dismiss.
                if (first.isSelected) {
                    EventReporter.reportWithParams(ReportEvent.SUBSCRIBE_RECOVER_CONFIRM_OK_CLICK, mapOf("subscriptionId" to "${dialog.detail.subscriptionId}"))
                    dialog.dismiss()
                    dialog.onConfirm.invoke()
                } else {
                    DialogManager.showOpenMemberAgreeDialog(dialog.activity, CallbackHub(20), com.privilin.cloudpc.android.dialog.BaseDialog.DismissListener { first.isSelected = true; dialog.dismiss(); dialog.onConfirm.invoke() }, dialog.amountText, dialog.periodTypeText)
                }
            }
            2 -> {
                val dialogRef = first as Ref.ObjectRef<*>
                val dialog = second as TeamWaitingDialog
                // The cast to Map<String, String> is checked only as Map, so wrong key or value
                // types are not caught here, and a null element throws.
                EventReporter.reportWithParams(ReportEvent.WAIT_USER_STREAM_END_CLICK, dialogRef.element as Map<String, String>)
                // With no listener set, the event is still reported but nothing is shut down.
                dialog.listener?.shutdown()
            }
            3 -> {
                val dialogRef = first as Ref.ObjectRef<*>
                val activity = second as GameGmcgActivity
                EventReporter.reportWithParams(ReportEvent.A_STREAMING_CERTIFY_POP_OK_CLICK, dialogRef.element as Map<String, String>)
                val intent = Intent(activity, UserVerifyActivity::class.java)
                intent.putExtra("KEY_SOURCE", 0)
                intent.putExtra("from", "A_streaming")
                activity.startActivity(intent)
            }
            4 -> {
                // The loader receives the clicked view as well as the banner and the activity.
                AdBannerLoader.onBannerClick(first as AdBanner, second as GamepadTestActivity, view)
            }
            5 -> {
                first as GroupMemberAdapter.GroupMemberViewHolder
                val callback = second as (Boolean) -> Unit
                // With no member bound to the holder, the click changes nothing and the callback
                // is not called.
                val member = first.member;
                if (member != null) {
                    // The new state is the inverse of member.isChecked. For example, false gives
                    // true, which shows ic_checked and calls callback(true). This branch does not
                    // write isChecked back; that is left to the callback.
                    val newSelected = member.isChecked.not()
                    val resId = if (newSelected) R.drawable.ic_checked else R.drawable.ic_checked_no
                    first.checkbox.setImageResource(resId)

                    callback(newSelected)
                }
            }
            6 -> {
                first as AiHelperMessageAdapter.AiHelperCallback
                val card = second as AssistantCard.UserText
                // The retry resends the message text held by the clicked user card.
                first.onRetryMessage(card.message)
            }
            7 -> {
                first as (V2TIMGroupMemberFullInfo) -> Unit
                second as V2TIMGroupMemberFullInfo
                first.invoke(second)
            }
            8 -> {
                first as ((Int) -> Unit)?
                second as BossBannerAdapter2.BannerViewHolder
                // A null callback makes the click a no-op. The position is read at click time, so
                // it follows moves in the list made after binding.
                first?.invoke(second.adapterPosition)
            }
            9 -> {
                first as BossFightAdapter
                second as BossListData
                first.onBossClick?.invoke(second)
            }
            10 -> {
                first as CdkeyAdapter
                second as UserCDKeyInfo
                // The adapter's context is used both to copy the key and, through the toast, to
                // tell the user.
                ClipboardUtil.copyToClipboard(first.context, second.cdkey)
                ToastUtils2.show(StringUtils.getString(R.string.client_toast_clipboard, null))
            }
            11 -> {
                first as ConsumeHistoryAdapter
                second as ConsumeDetails
                val intent = Intent(first.context, FeedBackActivity::class.java);
                // Only the cid of the consume record is passed to the feedback screen.
                intent.putExtra("cid", second.cid);
                first.context.startActivity(intent)
            }
            12 -> {
                first as String?
                second as ImageView
                // A null image address shows no dialog.
                if (first != null) {
                    ImageLoadDialog(second.context, first).show()
                }
            }
            13 -> {
                first as FeedBackGameAdapter
                second as BaseViewHolder
                // Single selection: only the item at the clicked position gets isSelect true. For
                // example, with three items and a click on position 1, the values become false,
                // true, false. The listener is told before the list is redrawn.
                for (i in 0 until first.data.size) {
                    val gameBean = first.data[i] as FeedBackGameBean
                    gameBean.isSelect = (i == second.adapterPosition)
                }
                first.listener?.onItemSelected()
                first.notifyDataSetChanged()
            }
            14 -> {
                val item = first as GroupMemberItem
                second as GroupMemberAdapter2

                // The member's click listener is called only when warnIfDeregistered returns
                // false.
                if (FriendUtils.warnIfDeregistered(view.context, item.nickname, item.headImgUrl).not()) {
                    second.onItemClickListener(item)
                }
            }
            15 -> {
                first as GameCommentAdapter
                second as GameCommentAdapter.MyReviewViewHolder
                // The !! throws NullPointerException when commentInfo or its myReview is null,
                // before the listener is reached.
                first.listener?.onReviewClick(first.commentInfo?.myReview!!, first.commentInfo?.gameInfo, second.position)
            }
            16 -> {
                first as GameKeyMappingAdapter
                second as GameKeyMappingItem
                first.onEnableClick?.invoke(second)
            }
            17 -> {
                first as SearchGameAdapter
                second as SearchGameInfo
                val gameId = second.gameId
                var s = "";
                // A null or empty gameId skips both the report and the navigation, so the later
                // gameId!! cannot fail, because TextUtils.isEmpty treats null as empty.
                if (!TextUtils.isEmpty(gameId)) {
                    val gameData = HomeLogData2(gameId, second.name, StringUtils.getString(R.string.title_1080p, null), "PC_library", "游戏库", s, s);
                    val model = ReportEvent.A_GAME_CLICK;
                    // from is set on the ReportEvent.A_GAME_CLICK value itself just before it is
                    // reported with the game data as JSON.
                    model.from = "PC_library";
                    EventReporter.reportWithExtend(model, "gameInfo", GsonUtils.toJson(gameData));
                    first.itemListener?.onGameDetail(gameId!!, null ,0)
                }
            }
            18 -> {
                first as GameSelectAdapter
                second as SameScreenGameInfo
                first.onItemClick?.invoke(second)
            }
            19 -> {
                first as GameRecommendAdapter
                second as RankListData
                // The item goes to the adapter's own click handling rather than straight to a
                // listener.
                first.handleItemClick(second, 0)
            }
            20 -> {
                first as GameZoneBannerAdapter
                second as AdBanner
                first.bannerListener?.onBannerChildViewClick(second)
            }
            21 -> {
                first as GamepadSpinnerAdapter
                second as InputDevice
                // onItemClick is called without a null check, so the spinner adapter must always
                // hold one.
                first.onItemClick.invoke(second)
            }
            22 -> {
                first as GoodsOrderAdapter
                second as GoodsOrder
                val context = first.context
                val intent = Intent(context, GoodsOrderDetailActivity::class.java)
                // Passing the GoodsOrder as an extra requires it to be Parcelable or Serializable,
                // and the detail screen reads it under EXTRA_KEY_ITEM.
                intent.putExtra("EXTRA_KEY_ITEM", second)
                context.startActivity(intent)
            }

            23 -> {
                first as GroupMemberAdapter3.MemberViewHolder
                second as V2TIMGroupMemberFullInfo
                first.onMemberClick.invoke(second)
            }
            24 -> {
                first as GroupInfoAdapter.GroupInfoViewHolder
                second as V2TIMGroupInfo
                first.onItemClick.invoke(second)
            }
            25 -> {
                first as GroupTypeAdapter
                second as GroupTypeAdapter.GroupTypeItem
                // selectedId is set before notifyDataSetChanged so that the redraw shows the new
                // choice, and the callback runs after the list is updated.
                first.selectedId = second.id
                first.notifyDataSetChanged()
                first.onItemClick.invoke(second)
            }

            26->{
                first as HomeCalendarAdapter
                second as RankListData

                // A game with a non-empty logicGameInfo.gameId opens its detail. If not, a
                // non-null gameBasicInfo starts play. With neither, the click does nothing.
                if (second.logicGameInfo != null && !TextUtils.isEmpty(second.logicGameInfo!!.gameId)) {
                    first.listener?.onGameDetail(second.logicGameInfo!!.gameId!!, second)
                } else if (second.gameBasicInfo != null) {
                    first.listener?.onStartPlay(second)
                }
            }
            27-> {
                first as GameHistoryAdapter
                second as RankListData
                // Unlike the calendar branch, history items always go straight to play.
                first.listener?.onStartPlay(second)
            }
            28 -> {
                first as RankListAdapter
                second as RankListData
                first.handleItemClick(second, 0)
            }
            else -> {
                // This fallback also handles any kind value that no other branch matches.
                first as RecommendFunctionAdapter
                second as RankListData
                first.listener?.onItemClick(second)
            }
        }
    }
}
