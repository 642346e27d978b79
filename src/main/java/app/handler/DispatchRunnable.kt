/*
 * Bundles a target, an int event, a payload and a type code into a Runnable whose run carries out
 * one of several unrelated UI, media and SDK actions. run branches on type and casts target and
 * payload to the classes that branch expects, so each type must be paired with matching objects or
 * the cast throws ClassCastException. The int event means something different in each branch: a
 * flag, a state, an index, a height cap, a count or a list position. Type 0 marks listener holders
 * that MessageDispatcher's type 0 later flushes, so the two share that per-holder state.
 */
package app.handler

import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.privilin.cloudpc.android.dialog.MemberSaveMoneyDialog
import com.privilin.cloudpc.android.ui.ActionRunnable
import com.privilin.cloudpc.android.ui.GroupChatSettingsActivity
import com.privilin.cloudpc.android.ui.adapter.MemberPageAdapter
import com.privilin.cloudpc.android.ui.adapter.RecommendAdapter
import com.privilin.cloudpc.android.ui.fragment.RechargeCoinsFragment
import com.reyun.solar.engine.SolarEngineManager
import com.tencent.gamematrix.xfcg.api.gamepad.GamepadController
import com.tencent.gamematrix.xfcg.api.gamepad.api.KeyItem
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.internal.Ref

// Runs one of several posted actions, selected by [type].
class DispatchRunnable(
    val target: Any?,
    val event: Int,
    val payload: Any?,
    val type: Int
) : Runnable {

    /**
     * Takes the payload before the event and forwards both to the primary constructor, so either
     * argument order builds the same object.
     */
    constructor(target: Any?, payload: Any?, event: Int, type: Int) : this(target, event, payload, type)

    override fun run() {
        when (type) {
            0 -> {
                val set = target as CopyOnWriteArraySet<*>
                val listenerEvent = payload as ListenerSet.Event<Any>
                // The iterator of a CopyOnWriteArraySet walks a snapshot, so listeners added or
                // removed while events are delivered do not change this pass.
                val iterator: Iterator<*> = set.iterator()
                while (iterator.hasNext()) {
                    val holder = iterator.next() as ListenerSet.ListenerHolder<Any>
                    // Released holders are skipped entirely and get no flag and no mark.
                    if (holder.released) continue
                    // An event of -1 delivers the event without recording any flag for the later
                    // flush.
                    if (event != -1) {
                        holder.flagsBuilder.add(event)
                    }
                    // Marks the holder so MessageDispatcher type 0 will build its collected flags
                    // and hand them to the set's invoker.
                    holder.needsIterationFinished = true
                    listenerEvent.invoke(holder.listener)
                }
            }

            2 -> {
                val callbackArgs = target as DrmSessionEventListener.EventDispatcher
                val callbacks = payload as DrmSessionEventListener
                // The window index and media period id come from the dispatcher, and event is
                // passed as the third int argument.
                callbacks.onDrmSessionAcquired(callbackArgs.windowIndex, callbackArgs.mediaPeriodId, event)
            }

            5 -> {
                val memberSaveMoneyDialog = this.target as MemberSaveMoneyDialog
                val photoUrl = payload as String
                // The index is shifted by one, so an event of 0 loads as 1.
                memberSaveMoneyDialog.loadImage(event + 1, photoUrl)
            }

            6 -> {
                val view = this.target as View
                val bottomSheetBehavior = payload as BottomSheetBehavior<*>
                // Measures at the view's current exact width with unspecified height to get the
                // content's natural height, so the view is expected to have been laid out already.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        view.width, View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val measuredHeight = view.measuredHeight
                val maxHeight: Int = event
                // The peek height is the measured height capped at event: measured 900 with event
                // 600 gives 600, and measured 400 gives 400.
                bottomSheetBehavior.peekHeight =
                    if (measuredHeight > maxHeight) maxHeight else measuredHeight
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior.setHideable(true)
                // The sheet opens expanded but can still be hidden or dragged down to the peek
                // height, because collapsing is not skipped.
                bottomSheetBehavior.skipCollapsed = false
            }

            7 -> {
                val activity = target as GroupChatSettingsActivity
                val list = payload as List<V2TIMGroupMemberFullInfo>
                // event supplies the member count shown in the label.
                activity.binding.tvGroupMember.text = "群成员($event)"
                val memberAdapter = activity.memberAdapter
                // If there is no adapter, only the label and the more button are updated.
                memberAdapter?.updateMembers(list, activity.isGroupOwner)
                activity.updateMoreButtonVisibility()
            }

            8 -> {
                val holder: MemberPageAdapter.MemberPageViewHolder =
                    this.target as MemberPageAdapter.MemberPageViewHolder
                val scrollPos = payload as Ref.IntRef
                val recyclerView = holder.feeList
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // event is the position to check and scrollPos.element is where to scroll. Nothing
                // happens when the item is visible and lies fully within the padded bounds.
                if (event >= firstVisibleItemPosition && event <= lastVisibleItemPosition) {
                    val itemView = layoutManager.findViewByPosition(event)
                    if (itemView != null) {
                        val left = itemView.left
                        val right = itemView.right
                        val paddingLeft = recyclerView.paddingLeft
                        // For example, a width of 400 with right padding 16 gives a content right
                        // edge of 384, so an item whose right edge is 390 counts as clipped.
                        val contentRight = recyclerView.width - recyclerView.paddingRight
                        if (left < paddingLeft || right > contentRight) {
                            recyclerView.smoothScrollToPosition(scrollPos.element)
                        }
                    }
                } else {
                    // Also reached when the list is empty, because both visible positions are then
                    // -1 and never match a real position.
                    recyclerView.smoothScrollToPosition(scrollPos.element)
                }
            }

            9 -> {
                val holder: RecommendAdapter.HotItemViewHolder = this.target as RecommendAdapter.HotItemViewHolder
                val adapter = payload as RecommendAdapter
                val recyclerView = holder.recyclerView
                // Jumps to the position without animation, and the adapter's follow-up action is
                // posted to run later on the UI thread.
                recyclerView.scrollToPosition(event)
                recyclerView.post(ActionRunnable(adapter, holder, 6))
            }

            10 -> {
                // Same check as type 8 on the fragment's limited-offer list: event is the clicked
                // position, and an off-screen or clipped item scrolls to the target position.
                val fragment = target as RechargeCoinsFragment
                val targetPos = payload as Ref.IntRef
                val recyclerView = fragment.mBinding.limitedOfferList
                val layoutManager = recyclerView.layoutManager
                // Any other layout manager, or no layout manager, leaves the list untouched.
                if (layoutManager is LinearLayoutManager) {
                    if (event >= layoutManager.findFirstVisibleItemPosition() && event <= layoutManager.findLastVisibleItemPosition()) {
                        val view = layoutManager.findViewByPosition(event)
                        if (view != null) {
                            val containerRight = recyclerView.width - recyclerView.paddingRight
                            if (view.left < recyclerView.paddingLeft || view.right > containerRight) {
                                recyclerView.smoothScrollToPosition(targetPos.element)
                            }
                        }
                    } else {
                        recyclerView.smoothScrollToPosition(targetPos.element)
                    }
                }
            }

            11 -> {
                val channel = payload as String
                val environmentDomain = target as String
                // Here the target is the environment string, the payload is the channel, and event
                // is passed as the third argument.
                SolarEngineManager.getInstance().setEnvironment(
                    environmentDomain,
                    channel,
                    event
                )
            }

            else -> {
                // Every type not listed above, such as 1, 3 and 4, ends up here with event as the
                // key and the payload as the KeyItem.
                GamepadController.putKeyItem(target as GamepadController, event, payload as KeyItem)
            }
        }
    }
}
