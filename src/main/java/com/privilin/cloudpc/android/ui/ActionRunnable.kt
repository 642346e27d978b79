/*
 * Runs one of many small UI, guide-panel, socket and tracking actions, picked by an integer
 * opcode, against an untyped target and payload, so one Runnable class can carry them all. Each
 * branch casts target and payload to the exact types it needs, so the pair given to the
 * constructor must match the opcode or run throws ClassCastException. An instance keeps no state
 * beyond its three fields and does its work again on each run call. Opcode 6 is the only branch
 * that queues further work, a DeferredActionRunnable posted to the UI thread after a delay.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.github.penfeizhou.animation.apng.APNGDrawable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.GpuGroup
import com.privilin.cloudpc.android.network.entity.ImSign
import com.privilin.cloudpc.android.network.entity.MemberGroup
import com.privilin.cloudpc.android.network.entity.ResolutionList
import com.privilin.cloudpc.android.ui.adapter.AtMemberAdapter
import com.privilin.cloudpc.android.ui.adapter.GpuGroupAdapter
import com.privilin.cloudpc.android.ui.adapter.HashLastComparator
import com.privilin.cloudpc.android.ui.adapter.RecommendAdapter
import com.privilin.cloudpc.android.ui.adapter.ResolutionFpsAdapter
import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.PinyinUtils
import com.privilin.cloudpc.android.widget.MenuPopUtils
import com.privilin.cloudpc.android.widget.guide.InputTextGuidePanel
import com.privilin.cloudpc.android.widget.guide.MouseClickConfirmGuidePanel
import com.privilin.cloudpc.android.widget.guide.MouseDragFileGuidePanel
import com.privilin.cloudpc.android.widget.guide.MouseScrollPageGuidePanel
import com.privilin.cloudpc.android.widget.guide.MouseSwipeGuidePanel
import com.privilin.cloudpc.android.widget.pager.SafeFragmentStateAdapter
import com.privilin.cloudpc.android.widget.shape.view.ShapeEditText
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.rtc.widgets.beans.BaseRtcPlayer
import com.privilin.hmcp.websocket.WebSocketConnection
import com.sellemex.LDNetDiagnoService.LDNetSocket
import com.sellemex.LDNetDiagnoService.NetworkDetector
import com.reyun.plugin.oaid.IGetter
import com.reyun.plugin.oaid.impl.HonorImpl
import com.reyun.plugin.oaid.impl.HuaweiImpl
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.infos.SEAppAchieveLevelModel
import com.reyun.solar.engine.infos.SEAppAdShowEndModel
import com.reyun.solar.engine.infos.SEAppCostCoinsModel
import com.reyun.solar.engine.infos.SEAppEndPlayModel
import com.reyun.solar.engine.infos.SEAppGameInitInfoModel
import com.reyun.solar.engine.infos.SEAppGetCoinsModel
import com.reyun.solar.engine.partner.StrategyBuilder
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.hihonor.ads.identifier.AdvertisingIdServiceConnection
import java.util.concurrent.ExecutorService
import com.blankj.utilcode.util.ThreadUtils

/**
 * Usually target is the object acted on and payload its argument. Some opcodes instead pass both
 * to a static helper, and opcode 26 treats them as a key and a value.
 */
class ActionRunnable(
    val target: Any?,
    val payload: Any?,
    val opcode: Int
) : Runnable {

    override fun run() {
        when (opcode) {
            // The payload is a Kotlin Ref.ObjectRef holding the room detail, and it is passed
            // whole to applyRoomData rather than unwrapped here.
            0   -> RoomDetailUpdateHandler.applyRoomData(target as GameActivity, payload as kotlin.jvm.internal.Ref.ObjectRef<com.privilin.cloudpc.android.network.entity.RoomDetailInfo>)
            1   -> ImSignConsumer.updateSignInfo(target as GameActivity, payload as ImSign)
            2 -> {
                val activity = target as GroupChatActivity
                val members = payload as List<V2TIMGroupMemberFullInfo>
                // If atMemberAdapter is null the list is not rebuilt, but the letter panel below
                // still runs and falls back to an empty letter list.
                activity.atMemberAdapter?.let { memberAdapter ->
                    val adapterItems = memberAdapter.items
                    // The item list is rebuilt from scratch each run, and it always starts with
                    // one blank row of type -1 that has no member.
                    adapterItems.clear()
                    adapterItems.add(AtMemberAdapter.AtMemberItem("", null, -1))
                    // The display name is the nickname, then the user ID, then an empty string, so
                    // members with neither still get a bucket.
                    val groups = members.groupBy { m ->
                        val name = m.nickName ?: m.userID ?: ""
                        val py = PinyinUtils.toPinyin(name)
                        // A name whose pinyin starts with "li" goes under "L", while an empty
                        // pinyin or one starting with a digit or symbol goes under "#".
                        if (py.isNotEmpty() && py[0].isLetter()) py[0].uppercaseChar().toString() else "#"
                    }
                    // The order of the letter groups comes entirely from HashLastComparator, and
                    // each group keeps the members in their incoming order.
                    val sorted = groups.toSortedMap(HashLastComparator)
                    sorted.forEach { (letter, mems) ->
                        adapterItems.add(AtMemberAdapter.AtMemberItem(letter, null, 0))
                        mems.forEach { m -> adapterItems.add(AtMemberAdapter.AtMemberItem(letter, m, 1)) }
                    }
                    // The whole list is notified because any row may have moved or changed.
                    memberAdapter.notifyDataSetChanged()
                }

                // The index letters are taken from the type-0 header rows, so the index matches
                // the groups actually in the list.
                activity.atMemberBinding?.let { panel ->
                    val letters = activity.atMemberAdapter?.items
                        ?.filter { it.type == 0 }
                        ?.map { it.letter }
                        ?.distinct() ?: emptyList()
                    panel.letterIndexView.setDefaultLetters(letters)
                    // The height is recomputed after the letters change, because the number of
                    // letters can change from one run to the next.
                    panel.letterIndexView.updateHeight()
                }
            }
            3 -> {
                val activity = target as MemberPayActivity
                val memberGroupList = payload as List<MemberGroup>
                // Bubbles are placed from the live item views, so they need the card list already
                // laid out. With no layout manager, nothing is added.
                val layoutManager = activity.binding.cardStyleList.layoutManager
                if (layoutManager != null) {
                    val size = memberGroupList.size
                    LogUtils.d("updateTipTvBubbles: itemCount = $size")
                    // Add a tip bubble above every member group that carries a bubble description
                    for (i in 0 until size) {
                        // Only the first ext entry whose key is memberBubbleDesc counts for a
                        // group.
                        val bubbleDesc = memberGroupList[i].cardGroupExtDataList
                            .firstOrNull { it.extKey == "memberBubbleDesc" }
                        LogUtils.d("updateTipTvBubbles: item $i, memberBubbleDesc = ${bubbleDesc?.extValue}")
                        // A missing entry or an empty value gives that group no bubble.
                        if (bubbleDesc != null && bubbleDesc.extValue.length > 0) {
                            // findViewByPosition returns null for positions that are not laid out,
                            // so only cards on screen get a bubble. The grid branch makes the same
                            // call as the linear one.
                            val itemView = when (layoutManager) {
                                is GridLayoutManager -> layoutManager.findViewByPosition(i)
                                is LinearLayoutManager -> layoutManager.findViewByPosition(i)
                                else -> null
                            }
                            LogUtils.d("updateTipTvBubbles: itemView = $itemView")
                            if (itemView != null) {
                                val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
                                if (tvTitle != null) {
                                    // The result is the title's centre x in the list's
                                    // coordinates. For example, title left 20, width 100 and card
                                    // left 300 give 20+50+300 = 370.
                                    val itemX = tvTitle.width / 2 + (tvTitle.left + itemView.left)
                                    LogUtils.d("updateTipTvBubbles: tvTitle.left = ${tvTitle.left}, tvTitle.width = ${tvTitle.width}")
                                    LogUtils.d("updateTipTvBubbles: itemX = $itemX, itemY = 0")
                                    val text = bubbleDesc.extValue
                                    LogUtils.d("createTipTv: text = $text, centerX = $itemX, y = 0")
                                    // The bubble is inflated with no parent, and its layout params
                                    // are supplied only when it is added to the container.
                                    val tipView = LayoutInflater.from(activity)
                                        .inflate(R.layout.item_tip_bubble_pay, null, false) as LinearLayout
                                    val tvTip = tipView.findViewById<TextView>(R.id.tv_tip_bubble)
                                    tvTip.text = text
                                    tvTip.visibility = View.VISIBLE
                                    FontUtils.applyFontToTextView(activity, tvTip, "AlimamaShuHeiTi-Bold.ttf")
                                    // The text view is measured unconstrained to get its natural
                                    // width before any layout pass. With itemX 370 and width 80,
                                    // leftMargin becomes 330, and it can go negative near the left
                                    // edge.
                                    tvTip.measure(
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                    )
                                    val tipWidth = tvTip.measuredWidth
                                    val params = FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    // The bubble is centred on the title's centre x,
                                    // always on the container's top row.
                                    params.leftMargin = itemX - tipWidth / 2
                                    params.topMargin = 0
                                    LogUtils.d("createTipTv: tipTvWidth = $tipWidth, leftMargin = ${params.leftMargin}, topMargin = ${params.topMargin}")
                                    // The bubble goes into tipContainer with FrameLayout params,
                                    // and this branch does not remove bubbles added by earlier
                                    // runs.
                                    activity.binding.tipContainer.addView(tipView, params)
                                    LogUtils.d("createTipTv: added tipTv to container, container childCount = ${activity.binding.tipContainer.childCount}")
                                    // Each bubble is also kept in tipBubbleViews alongside the
                                    // container.
                                    activity.tipBubbleViews.add(tipView)
                                    LogUtils.d("updateTipTvBubbles: created tipTv for item $i")
                                } else {
                                    LogUtils.d("updateTipTvBubbles: tvTitle not found in itemView")
                                }
                            }
                        }
                    }
                } else {
                    LogUtils.d("updateTipTvBubbles: layoutManager is null")
                }
            }
            4   -> {
                val holder  = target as ResolutionFpsAdapter
                val data    = payload as ResolutionList
                // The inner adapter's data is replaced wholesale by the list from this resolution
                // entry.
                holder.resolutionAdapter.setNewInstance(data.list)
            }
            5   -> {
                val holder  = target as GpuGroupAdapter
                val data    = payload as GpuGroup
                // The cards of the first fps group are used, so fpsGroups must not be empty or the
                // indexing throws.
                holder.cardAdapter.setNewInstance(data.fpsGroups[0].cards as MutableList<Any>?)
            }

            6 -> {
                // This opcode ignores target, and everything comes from the view holder.
                val holder = payload as RecommendAdapter.HotItemViewHolder
                val recyclerView = holder.recyclerView
                val layoutManager = recyclerView.layoutManager
                // Snap the list to the nearest item, or to the first child when no snap view is found
                if (layoutManager != null) {
                    val snapHelper = holder.snapHelper
                    // findSnapView picks the child the snap helper would settle on.
                    // calculateDistanceToFinalSnap gives the x and y offsets that still remain.
                    val snapView = snapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        val distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView)
                        if (distance != null) {
                            val dx = distance[0]
                            // The scroll is skipped when both offsets are zero, so a list that is
                            // already aligned is not disturbed.
                            if (dx != 0 || distance[1] != 0) {
                                recyclerView.scrollBy(dx, distance[1])
                            }
                        }
                    } else {
                        // When no snap view is found, the first attached child is aligned instead.
                        // This fallback scrolls even when the distance is zero.
                        val firstChild = layoutManager.getChildAt(0)
                        if (firstChild != null) {
                            val distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, firstChild)
                            if (distance != null) {
                                recyclerView.scrollBy(distance[0], distance[1])
                            }
                        }
                    }
                }
                // This runs whether or not a scroll happened, even with no layout manager, and
                // posts the holder with code 8 after 300 ms.
                ThreadUtils.runOnUiThreadDelayed(DeferredActionRunnable(holder, 8), 300L)
            }
            7 -> {
                val imageView = target as ImageView
                val bitmap = payload as Bitmap
                imageView.setImageBitmap(bitmap)
                // The bitmap is cropped to fill the view, and visibility and alpha are reset so
                // the background shows even if it was hidden or faded before.
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.visibility = View.VISIBLE
                imageView.alpha = 1.0f
                LogUtils.d("BlurBackgroundUtil", "Blur bitmap set to ImageView: ${bitmap.width}x${bitmap.height}")
            }
            8 -> (target as MenuPopUtils).updateAlbumBadge((payload as CloudPlayerManager).lastImageCount)
            // The panel's clickLocation array is filled in place with the edit text's screen x and
            // y, so it must hold at least two ints.
            9 -> (target as ShapeEditText).getLocationOnScreen((payload as InputTextGuidePanel).clickLocation)
            10 -> {
                val ivAnimation = payload as ImageView
                val drawable = APNGDrawable.fromResource((target as InputTextGuidePanel).context, R.raw.input_mouse_swipe)
                // The end callback is registered before the drawable is attached to the view.
                drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        super.onAnimationEnd(drawable)
                        // INVISIBLE hides the animation after it ends but keeps its layout space.
                        ivAnimation.visibility = View.INVISIBLE
                    }
                })
                ivAnimation.setImageDrawable(drawable)
            }
            11 -> (target as MouseClickConfirmGuidePanel).showFinish.run()
            12 -> (target as MouseDragFileGuidePanel).showFinish.run()
            13 -> (target as MouseScrollPageGuidePanel).handleShowFinish(payload as Context)
            // Opcodes 11 to 14 hand control to the guide panels, and only 13 and 14 pass the
            // payload on.
            14 -> (target as MouseSwipeGuidePanel).startMouseAnimation(payload as ImageView)
            15 -> SafeFragmentStateAdapter.removeFragmentSafely(target as SafeFragmentStateAdapter, payload as Fragment)
            16 -> (target as BaseRtcPlayer).handleRemoteTextMessage(payload as String)
            // Both connection and executor are passed to a static helper, and nothing is called on
            // the connection directly.
            17 -> WebSocketConnection.runWithExecutor(target as WebSocketConnection, payload as ExecutorService)
            18 -> (target as AdvertisingIdServiceConnection).onBinder(payload as IBinder)
            19 -> {
                val detector = target as NetworkDetector
                val task = payload as NetworkDetector.TelnetTask
                // Any Exception while getting or setting up the socket is reported through
                // detector.onTelnetFailed with the message from NetworkDetector.describeException.
                try {
                    val netSocket = LDNetSocket.getInstance()
                    if (netSocket != null) {
                        // The socket is stored under task.host before any setup, and only when one
                        // was obtained.
                        detector.pendingHosts.put(task.host, netSocket)
                    }

                    if (netSocket == null) {
                        detector.onTelnetFailed(task, "LDNetSocket 实例获取失败")
                    } else {
                        // The task's callback is attached as the listener before host resolution
                        // and the telnet run, so events from both reach it.
                        netSocket.listener = task.callback
                        // Host resolution happens before runTelnet, and exceptions from either
                        // land in the catch below.
                        NetworkDetector.resolveHostFallback(netSocket, task.host)
                        detector.runTelnet(netSocket, task)
                    }
                } catch (error: Exception) {
                    detector.onTelnetFailed(task, NetworkDetector.describeException(error))
                }
            }
            // Opcodes 20 and 21 read the OAID through the given getter on the implementation
            // passed as target.
            20 -> (target as HonorImpl).readOaid(payload as IGetter)
            21 -> (target as HuaweiImpl).readOaid(payload as IGetter)
            // Opcodes 22, 24 and 25 call a static helper with the model as target and the strategy
            // builder as payload.
            22 -> SolarEngineManager.trackPartner(target as SEAppGameInitInfoModel, payload as StrategyBuilder)
            // Opcodes 23, 27 and 28 call trackModel on the manager instance passed as target.
            23    -> (target as SolarEngineManager).trackModel(payload as SEAppAdShowEndModel)
            24 -> SolarEngineManager.trackPartner(target as SEAppEndPlayModel, payload as StrategyBuilder)
            25 -> SolarEngineManager.trackPartner(target as SEAppCostCoinsModel, payload as StrategyBuilder)
            // Here target is the property key and payload its value, both Strings, and the manager
            // comes from getInstance rather than from target.
            26 -> SolarEngineManager.getInstance().setSuperProperty(target as String, payload as String)
            27 -> (target as SolarEngineManager).trackModel(payload as SEAppAchieveLevelModel)
            28 -> (target as SolarEngineManager).trackModel(payload as SEAppGetCoinsModel)
            else -> SolarEngineManager.trackPartner(target as SEAppGetCoinsModel, payload as StrategyBuilder)
        }
    }
}
