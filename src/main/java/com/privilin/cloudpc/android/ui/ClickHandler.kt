/*
 * Dispatches every click for many screens and list adapters through one listener, choosing the
 * behaviour by an integer action code fixed at construction. Each branch casts the three untyped
 * slots (target, payload, extra) to the types that branch expects, so the caller must pass objects
 * in exactly that order and of those types or the cast throws. Most list branches keep a
 * single-selection flag across adapter data and refresh the changed rows with notifyItemChanged.
 * Other branches report an analytics event before navigating, start login or feature screens
 * depending on the stored user id, or forward the click to a listener held by the adapter.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.BossGameLogInfo
import com.privilin.cloudpc.android.network.entity.BossGamePlayTrialData
import com.privilin.cloudpc.android.network.entity.Card
import com.privilin.cloudpc.android.network.entity.FunctionCard
import com.privilin.cloudpc.android.network.entity.GpuGroup
import com.privilin.cloudpc.android.network.entity.HomeLogData
import com.privilin.cloudpc.android.network.entity.LoginTabBean
import com.privilin.cloudpc.android.network.entity.MyUserDiskInfo
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Resolution
import com.privilin.cloudpc.android.network.entity.ResolutionList
import com.privilin.cloudpc.android.ui.adapter.FeeCardAdapter2
import com.privilin.cloudpc.android.ui.adapter.FunctionCardAdapter
import com.privilin.cloudpc.android.ui.adapter.FunctionCardAdapter2
import com.privilin.cloudpc.android.ui.adapter.GpuGroupAdapter
import com.privilin.cloudpc.android.ui.adapter.HomeCalendarAdapter
import com.privilin.cloudpc.android.ui.adapter.LoginTabAdapter
import com.privilin.cloudpc.android.ui.adapter.MemberCollectionGameAdapter
import com.privilin.cloudpc.android.ui.adapter.MemberExclusiveAdapter
import com.privilin.cloudpc.android.ui.adapter.MemberExclusiveChildAdapter
import com.privilin.cloudpc.android.ui.adapter.NoOpAction
import com.privilin.cloudpc.android.ui.adapter.NoOpAction2
import com.privilin.cloudpc.android.ui.adapter.NoOpAction3
import com.privilin.cloudpc.android.ui.adapter.ResolutionAdapter
import com.privilin.cloudpc.android.ui.adapter.ResolutionFpsAdapter
import com.privilin.cloudpc.android.ui.adapter.ResolutionFpsAdapter2
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.MenuClickListener
import com.privilin.cloudpc.android.widget.MenuGmcgPopUtils
import com.privilin.cloudpc.android.widget.MenuMobilePopUtils
import com.privilin.cloudpc.android.widget.MenuPopUtils
import com.privilin.cloudpc.android.widget.guide.InputTextGuidePanel
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * One listener class serves every action code. The meaning of target, payload and extra changes
 * per code and is checked only by the casts inside each branch. An unknown code falls through to
 * the keyboard-guide branch.
 */
class ClickHandler(val target: Any?, val action: Int, val payload: Any?, val extra: Any?) :
    View.OnClickListener {

    /**
     * Branches read the constructor slots, not the clicked view, so one instance always does the
     * same thing whatever view it is attached to.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val logInfo = payload as BossGameLogInfo
                val bossGamePlayTrialData = target as BossGamePlayTrialData?
                val activity = extra as BossFightDetailActivity
                // A null trial-data object or a missing skuId both become 0L, and 0L ends the
                // click with no report and no navigation.
                val skuId = bossGamePlayTrialData?.skuId ?: 0L
                if (skuId == 0L) {
                    return
                }
                // The event is sent before the shop page opens, and it carries the whole log
                // object serialized to JSON under the "gameInfo" key.
                EventReporter.reportWithExtend(
                    ReportEvent.TRY_TIPS_BUY_CLICK,
                    "gameInfo",
                    GsonUtils.toJson(logInfo)
                )
                val shopUrl: String = AppDeviceUtils.getShopUrl(skuId)
                WebActivity.start(activity, shopUrl)
            }
            1 -> {
                val activity = target as EvaluateDetailActivity
                val title = payload as String
                val title2 = extra as String
                EvaluateDetailActivity.Launcher
                // The dialog gets the two titles, a localized cancel label, and a listener bound
                // to the same activity, so the dialog's actions are handled by that activity.
                DialogManager.showEvaluateMoreDialog(activity,
                    title,
                    title2,
                    StringUtils.getString(R.string.cancel, null),
                    EvaluateDetailActivity.MoreActionListener(activity))
            }
            2 -> {
                val card = target as Card
                val adapter = payload as FeeCardAdapter2
                val holder = extra as BaseViewHolder
                FeeCardAdapter2.DEFAULT_TYPE
                // Clicking an already-selected card changes nothing.
                if (!card.isSelect) {
                    // The clicked card becomes selected only after another selected card is found
                    // and cleared. If no card is selected, the loop finds nothing and the click
                    // has no effect.
                    adapter.data.forEachIndexed { index, cardItem ->
                        if ((cardItem as Card).isSelect == true) {
                            cardItem.isSelect = false
                            adapter.notifyItemChanged(index)
                            card.isSelect = true
                            adapter.notifyItemChanged(holder.layoutPosition)
                            // This return leaves onClick itself, not just the lambda, so only the
                            // first selected card found is cleared.
                            return
                        }
                    }
                }
            }
            3 -> {
                val card = target as FunctionCard
                val adapter = payload as FunctionCardAdapter2
                val userDiskInfo = extra as MyUserDiskInfo?
                FunctionCardAdapter2::class
                // A user id of -1 is treated as signed out, and the click opens the phone login
                // screen on the app's current activity instead.
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(HmApp.instance.currentActivity, "", false, false, false)
                } else {
                    // Type 1 opens the cloud drive with the disk info, which may be null. Every
                    // other type opens the recharge screen.
                    if (card.type == 1) {
                        (adapter.context as Activity).let {
                            CloudDriveActivity.start(it, userDiskInfo)
                        }
                    } else {
                        // Here the context is used as it is, without a cast, to start the recharge
                        // screen.
                        adapter.context.let {
                            val intent = Intent(it, RechargeMyBuffActivity::class.java)
                            it.startActivity(intent)
                        }
                    }
                }
            }
            4 -> {
                val resolutionItem = target as ResolutionList
                val adapter = payload as ResolutionFpsAdapter
                val holder = extra as BaseViewHolder
                ResolutionFpsAdapter.VIEW_TYPE
                // 如果当前点击的已经选中，则不处理
                if (resolutionItem.isSelect == true) return

                // Every row is cleared and refreshed, not just the old selection. With three items
                // and a click on index 2, this sends three refreshes here and then one more for
                // position 2.
                for ((index, item) in adapter.data.withIndex()) {
                    item.isSelect = false
                    adapter.notifyItemChanged(index)
                }
                resolutionItem.isSelect = true
                // The holder's layout position is used as the clicked item's index, so it must
                // match that item's place in adapter.data.
                adapter.notifyItemChanged(holder.layoutPosition)

            }
            5 -> {
                val resolutionItem = target as GpuGroup
                val adapter = payload as GpuGroupAdapter
                val holder = extra as BaseViewHolder
                GpuGroupAdapter.VIEW_TYPE
                // 如果当前点击的已经选中，则不处理
                if (resolutionItem.isSelect == true) return

                // The labelled run block lets the return below stop the scan without leaving
                // onClick. As in the fee-card branch, nothing gets selected if no group was
                // already selected.
                run breaking@{
                    adapter.data.forEachIndexed { index, gpuGroup ->
                        if (gpuGroup.isSelect == true) {
                            gpuGroup.isSelect = false
                            adapter.notifyItemChanged(index)
                            resolutionItem.isSelect = true
                            adapter.notifyItemChanged(holder.layoutPosition)
                            return@breaking
                        }
                    }
                }
            }
            6 -> {
                val adapter = target as HomeCalendarAdapter
                val item = payload as RankListData
                val holder = extra as RecyclerView.ViewHolder

                val intStatus = HomeCalendarAdapter.NO_POSITION
                // Without a listener the click does nothing. The callback pairs the holder with
                // the adapter so the reservation result can be applied to that row.
                val listener = adapter.listener
                if (listener != null){
                    // The !! throws a NullPointerException if comingSoonInfo or its id is null.
                    val id = item.comingSoonInfo?.id!!
                    listener.onReserve(id, HomeCalendarAdapter.ReserveResultCallback(holder,adapter))
                }
            }
            7 -> {
                val item = target as RankListData
                val tags = payload as String
                val adapter = extra as MemberCollectionGameAdapter

                MemberCollectionGameAdapter.ZERO
                // The event name falls back to an empty string, and the label is the tags string
                // passed in as payload. The type field is always the fixed PC-game text.
                EventReporter.reportWithParams(
                    ReportEvent.MEMBER_COLLECTION_CLICK,
                    mutableMapOf("gameInfo" to GsonUtils.toJson(HomeLogData(
                        id = item.logicGameInfo?.gameId,
                        name = item.logicGameInfo?.name ?: "",
                        type = "PC游戏",
                        label = tags
                    )))
                )
                // A null gameId becomes the text "null", because Kotlin's toString on a nullable
                // receiver does that, and this text still goes into the detail URL.
                val gameId = item.logicGameInfo?.gameId.toString()
                // The game detail link is built with the "home_list" source and an empty last
                // argument. It opens through the adapter's context with this adapter's own no-op
                // action.
                NavigationUtils.openDeeplinkWithParams(adapter.context,
                    ConfigUtil2.buildGameDetailUrl(gameId,"home_list",""),
                    null,
                    NoOpAction)
            }
            8 -> {
                val item = target as RankListData
                val tags = payload as String
                val adapter = extra as MemberExclusiveAdapter

                MemberExclusiveAdapter.DEFAULT_VALUE
                // This reports the same event as the child-adapter branch below. The only
                // differences between the two are the adapter type and the no-op action passed to
                // the navigation call.
                EventReporter.reportWithParams(
                    ReportEvent.MEMBER_EXCLUSIVE_CLICK,
                    mutableMapOf("gameInfo" to GsonUtils.toJson(HomeLogData(
                        id = item.logicGameInfo?.gameId,
                        name = item.logicGameInfo?.name ?: "",
                        type = "PC游戏",
                        label = tags
                    )))
                )
                val gameId = item.logicGameInfo?.gameId.toString()
                // The navigation matches the member-collection branch, but it uses NoOpAction2.
                NavigationUtils.openDeeplinkWithParams(
                    adapter.context,
                    ConfigUtil2.buildGameDetailUrl(gameId, "home_list", ""),
                    null,
                    NoOpAction2
                )
            }
            9 -> {
                val item = target as RankListData
                val tags = payload as String
                val adapter = extra as MemberExclusiveChildAdapter

                MemberExclusiveChildAdapter.DEFAULT_MODE
                // The event and payload shape are the same as the exclusive branch above.
                EventReporter.reportWithParams(
                    ReportEvent.MEMBER_EXCLUSIVE_CLICK,
                    mutableMapOf("gameInfo" to GsonUtils.toJson(HomeLogData(
                        id = item.logicGameInfo?.gameId,
                        name = item.logicGameInfo?.name ?: "",
                        type = "PC游戏",
                        label = tags
                    )))
                )
                val gameId = item.logicGameInfo?.gameId.toString()
                // The link is built the same way as in the branches above, and NoOpAction3 is
                // passed as the action.
                NavigationUtils.openDeeplinkWithParams(
                    adapter.context,
                    ConfigUtil2.buildGameDetailUrl(gameId, "home_list", ""),
                    null,
                    NoOpAction3
                )

            }
            10 -> {
                val resolution = target as Resolution
                val adapter = payload as ResolutionAdapter
                val holder = extra as BaseViewHolder
                ResolutionAdapter.DEFAULT_INDEX
                // A click on an already-selected resolution does nothing, so the listener is not
                // called again for the same choice.
                if (!resolution.isSelect) {
                    // Every entry is cleared before the clicked one is set, which keeps exactly
                    // one entry selected no matter how many were selected before.
                    adapter.data.forEachIndexed { index, resolution1 ->
                        (resolution1 as Resolution).isSelect = false
                        adapter.notifyItemChanged(index)
                    }
                    resolution.isSelect = true
                    adapter.notifyItemChanged(holder.layoutPosition)
                    // The listener is notified only after the selection flags and row refreshes
                    // are done. A null listener just skips the notification.
                    val listener = adapter.listener
                    if (listener != null) {
                        // Forward the choice to the pop-up that registered this listener
                        listener.onQualityItemClick(resolution)
                    }
                }
            }
            11 -> {
                val card = target as FunctionCard
                val adapter = payload as FunctionCardAdapter
                val userDiskInfo = extra as MyUserDiskInfo?
                FunctionCardAdapter.TYPE_DEFAULT
                // This is the same login check and screen choice as the FunctionCardAdapter2
                // branch, but for the other card adapter.
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(HmApp.instance.currentActivity, "", false, false, false)
                } else {
                    // Type 1 opens the cloud drive, and every other type opens recharge, as in the
                    // branch above.
                    if (card.type == 1) {
                        (adapter.context as Activity).let {
                            CloudDriveActivity.start(it, userDiskInfo)
                        }
                    } else {
                        adapter.context.let {
                            val intent = Intent(it, RechargeMyBuffActivity::class.java)
                            it.startActivity(intent)
                        }
                    }
                }
            }
            12 -> {
                val adapter = target as LoginTabAdapter
                val loginTabBean = payload as LoginTabBean
                val holder = extra as BaseViewHolder?

                LoginTabAdapter.TYPE_DEFAULT
                // Both the position and the tab title are forwarded. The holder slot is typed
                // nullable, but the !! throws if it is null, and a missing listener ignores the
                // click.
                adapter.listener?.onTabSelected(holder!!.layoutPosition, loginTabBean.title)
            }
            13 -> {
                val resolution = target as Resolution
                val adapter = payload as ResolutionFpsAdapter2
                val holder = extra as BaseViewHolder
                // Clicking the current resolution returns early. Otherwise the same
                // clear-all-then-select steps as the frame-rate list run.
                ResolutionFpsAdapter2.viewType
                // 如果当前点击的已经选中，则不处理
                if (resolution.isSelect) return

                run breaking@{
                    adapter.data.forEachIndexed { index, resolutionItem ->
                        resolutionItem.isSelect = false
                        adapter.notifyItemChanged(index)
                    }
                    // The clicked item is selected after the loop, so the loop's reset cannot undo
                    // this selection.
                    resolution.isSelect = true
                    adapter.notifyItemChanged(holder.layoutPosition)
                }
            }
            // Reset button of the quality list: the entry named like the auto-matching text, or the
            // first entry, goes to the optional listener. An empty list throws on the fallback.
            14 -> {
                // The payload list may hold null entries, and the extra slot may hold no listener.
                val menu = target as MenuPopUtils
                val filterList = payload as List<Resolution?>
                val listener = extra as MenuClickListener?
                var autoResolution = filterList.find {
                    // Entries are matched by comparing their display name with the localized
                    // auto-matching string, so the match depends on the current app language.
                    StringUtils.getString(R.string.resolution_auto_matching) == it?.name
                }
                if (autoResolution == null) {
                    // With no name match, the first entry is used. If that entry is null, the !!
                    // below throws.
                    autoResolution = filterList[0]
                }
                listener?.changeQuality(autoResolution!!)
                // The pop-up is dismissed after the listener call, and it is dismissed even when
                // no listener was given.
                menu.dismissPop()
            }
            else -> {
                // Keyboard step of the input guide: both keyboard icons hide, then the keyboard opens.
                val ivOpenKeyboardAnim = target as ImageView
                // The guide panel's openKeyboard is called only after both icons are hidden.
                val ivOpenKeyboard = payload as ImageView
                ivOpenKeyboardAnim.visibility = View.GONE
                ivOpenKeyboard.visibility = View.GONE
                (extra as InputTextGuidePanel).openKeyboard()
            }
        }
    }
}
