package com.google.android.material.snackbar

import android.content.Intent
import android.text.TextUtils
import android.view.InputDevice
import android.view.View
import android.widget.ImageView


import app.callbacks.CallbackHub
import app.functions.UnaryFunction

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
 * One listener class serves many click sites. Every cast below throws ClassCastException if b or c
 * does not have the type its a value expects.
 */
class a_2(val b: Any?, val c: Any?, val a: Int) : View.OnClickListener {
    // a selects the click handler; b and c carry the values that handler captured.
    override fun onClick(view: View) {
        when(a) {
            1 -> {
                b as ImageView
                val dialog = c as SubscriptionRestoreDialog
                // An unselected checkbox shows the agreement dialog instead of confirming. Both
                // text values must be non-null Strings or the casts throw.
                if (b.isSelected) {
                    EventReporter.reportWithParams(ReportEvent.SUBSCRIBE_RECOVER_CONFIRM_OK_CLICK, mapOf("subscriptionId" to "${dialog.detail.subscriptionId}"))
                    // The dialog is dismissed before onConfirm runs, so the callback always sees
                    // it closed.
                    dialog.dismiss()
                    dialog.onConfirm.invoke()
                } else {
                    DialogManager.showOpenMemberAgreeDialog(dialog.activity, CallbackHub(20), com.privilin.cloudpc.android.dialog.BaseDialog.DismissListener { b.isSelected = true; dialog.dismiss(); dialog.onConfirm.invoke() }, dialog.amountText, dialog.periodTypeText)
                }
            }
            2 -> {
                val dialogRef = b as Ref.ObjectRef<*>
                val dialog = c as TeamWaitingDialog
                // The ref's element must be the event parameter map. The cast is unchecked, so a
                // wrong type fails later, inside the reporter.
                EventReporter.reportWithParams(ReportEvent.WAIT_USER_STREAM_END_CLICK, dialogRef.element as Map<String, String>)
                dialog.listener?.shutdown()
            }
            3 -> {
                val dialogRef = b as Ref.ObjectRef<*>
                val activity = c as GameGmcgActivity
                EventReporter.reportWithParams(ReportEvent.A_STREAMING_CERTIFY_POP_OK_CLICK, dialogRef.element as Map<String, String>)
                val intent = Intent(activity, UserVerifyActivity::class.java)
                intent.putExtra("KEY_SOURCE", 0)
                intent.putExtra("from", "A_streaming")
                activity.startActivity(intent)
            }
            4 -> {
                AdBannerLoader.onBannerClick(b as AdBanner, c as GamepadTestActivity, view)
            }
            5 -> {
                b as GroupMemberAdapter.GroupMemberViewHolder
                val callback = c as UnaryFunction<Boolean, Unit>
                val member = b.member;
                // A holder with no member ignores the click.
                if (member != null) {
                    // Only the icon and the callback get the flipped state. member.isChecked
                    // itself is not changed here.
                    val newSelected = member.isChecked.not()
                    val resId = if (newSelected) R.drawable.ic_checked else R.drawable.ic_checked_no
                    b.checkbox.setImageResource(resId)

                    callback(newSelected)
                }
            }
            6 -> {
                b as AiHelperMessageAdapter.AiHelperCallback
                val card = c as AssistantCard.UserText
                b.onRetryMessage(card.message)
            }
            7 -> {
                b as UnaryFunction<V2TIMGroupMemberFullInfo,Unit>
                c as V2TIMGroupMemberFullInfo
                b.invoke(c)
            }
            8 -> {
                b as UnaryFunction<Int,Unit>?
                c as BossBannerAdapter2.BannerViewHolder
                // A null callback makes the click a no-op. The position is read at click time, so
                // it follows moves since binding.
                b?.invoke(c.adapterPosition)
            }
            9 -> {
                b as BossFightAdapter
                c as BossListData
                b.onBossClick?.invoke(c)
            }
            10 -> {
                b as CdkeyAdapter
                c as UserCDKeyInfo
                // The toast follows the copy and shows a fixed string, not the key.
                ClipboardUtil.copyToClipboard(b.context, c.cdkey)
                ToastUtils2.show(StringUtils.getString(R.string.client_toast_clipboard, null))
            }
            11 -> {
                b as ConsumeHistoryAdapter
                c as ConsumeDetails
                val intent = Intent(b.context, FeedBackActivity::class.java);
                intent.putExtra("cid", c.cid);
                b.context.startActivity(intent)
            }
            12 -> {
                b as String?
                c as ImageView
                // A null image URL shows no dialog.
                if (b != null) {
                    ImageLoadDialog(c.context, b).show()
                }
            }
            13 -> {
                b as FeedBackGameAdapter
                c as BaseViewHolder
                val size = b.data.size
                // Exactly the item at the clicked position ends up selected and all others are
                // cleared. A position matching no index leaves none selected.
                for (i in 0 until size) {
                    val gameBean = b.data[i] as FeedBackGameBean
                    gameBean.isSelect = (i == c.adapterPosition)
                }
                // The listener is told before the list redraws.
                b.listener?.onItemSelected()
                b.notifyDataSetChanged()
            }
            14 -> {
                val item = b as GroupMemberItem
                c as GroupMemberAdapter2

                val ctx = view.context
                // The click is forwarded only when warnIfDeregistered returns false.
                if (FriendUtils.warnIfDeregistered(ctx, item.nickname, item.headImgUrl).not()) {
                    c.onItemClickListener(item)
                }
            }
            15 -> {
                b as GameCommentAdapter
                c as GameCommentAdapter.MyReviewViewHolder
                // This throws NullPointerException if commentInfo or its myReview is null.
                b.listener?.onReviewClick(b.commentInfo?.myReview!!, b.commentInfo?.gameInfo, c.position)
            }
            16 -> {
                b as GameKeyMappingAdapter
                c as GameKeyMappingItem
                b.onEnableClick?.invoke(c)
            }
            17 -> {
                b as SearchGameAdapter
                c as SearchGameInfo
                val gameId = c.gameId
                var s = "";
                // A null or empty gameId neither reports nor opens the detail page.
                if (!TextUtils.isEmpty(gameId)) {
                    val gameData = HomeLogData2(gameId, c.name, StringUtils.getString(R.string.title_1080p, null), "PC_library", "游戏库", s, s);
                    val model = ReportEvent.A_GAME_CLICK;
                    model.from = "PC_library";
                    EventReporter.reportWithExtend(model, "gameInfo", GsonUtils.toJson(gameData));
                    // gameId!! cannot fail here, because the isEmpty check above rejects null.
                    b.itemListener?.onGameDetail(gameId!!, null ,0)
                }
            }
            18 -> {
                b as GameSelectAdapter
                c as SameScreenGameInfo
                b.onItemClick?.invoke(c)
            }
            19 -> {
                b as GameRecommendAdapter
                c as RankListData
                b.handleItemClick(c, 0)
            }
            20 -> {
                b as GameZoneBannerAdapter
                c as AdBanner
                b.bannerListener?.onBannerChildViewClick(c)
            }
            21 -> {
                b as GamepadSpinnerAdapter
                c as InputDevice
                b.onItemClick.invoke(c)
            }
            22 -> {
                b as GoodsOrderAdapter
                c as GoodsOrder
                val context = b.context
                val intent = Intent(context, GoodsOrderDetailActivity::class.java)
                intent.putExtra("EXTRA_KEY_ITEM", c)
                context.startActivity(intent)
            }

            23 -> {
                b as GroupMemberAdapter3.MemberViewHolder
                c as V2TIMGroupMemberFullInfo
                b.onMemberClick.invoke(c)
            }
            24 -> {
                b as GroupInfoAdapter.GroupInfoViewHolder
                c as V2TIMGroupInfo
                b.onItemClick.invoke(c)
            }
            25 -> {
                b as GroupTypeAdapter
                c as GroupTypeAdapter.GroupTypeItem
                // selectedId is set before notifyDataSetChanged so the rebound rows show the new
                // selection. The callback runs last.
                b.selectedId = c.id
                b.notifyDataSetChanged()
                b.onItemClick.invoke(c)
            }

            26->{
                b as HomeCalendarAdapter
                c as RankListData

                // A non-empty logic game id opens the detail page. Otherwise a basic-info game
                // starts play, and with neither nothing happens.
                if (c.logicGameInfo != null && !TextUtils.isEmpty(c.logicGameInfo!!.gameId)) {
                    b.listener?.onGameDetail(c.logicGameInfo!!.gameId!!, c)
                } else if (c.gameBasicInfo != null) {
                    b.listener?.onStartPlay(c)
                }
            }
            27-> {
                b as GameHistoryAdapter
                c as RankListData
                b.listener?.onStartPlay(c)
            }
            28 -> {
                b as RankListAdapter
                c as RankListData
                b.handleItemClick(c, 0)
            }
            else -> {
                b as RecommendFunctionAdapter
                c as RankListData
                b.listener?.onItemClick(c)
            }
        }
    }
}
