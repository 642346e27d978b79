/*
 * Handles clicks on the cloud game screen, choosing the branch by the integer action. The branches
 * cover the floating menu button, hiding the time-shortage and notice layouts, and fetching the
 * PLAY_NO_TIME config through a callback that also receives the activity. Every view access goes
 * through the activity's binding, which is cast on each read.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.widget.MenuGmcgPopUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.GameGmcgBinding
import app.event.CoinInfoEvent
import app.event.GameEndEvent

/**
 * GameGmcgActivity 中的点击监听
 */
class GameGmcgClickListener(
    private val activity: GameGmcgActivity,
    private val action: Int,
) : View.OnClickListener {

    private val binding: GameGmcgBinding
        get() = activity.binding as GameGmcgBinding

    override fun onClick(v: View) {
        when (action) {
            0 -> { // binding.ivMenu
                // The menu opens only when the button lies fully inside the drag layout. If the
                // button is pushed partly past an edge, it is instead moved back to 16dp inside
                // that edge and made opaque.
                if (binding.ivMenu.getLeft() >= binding.dragLayout.getLeft()
                    && binding.ivMenu.getRight() <= binding.dragLayout.getRight()
                ) {
                    val runnable = activity.getMenuRunnable()
                    // The pending menu runnable is cancelled while the pop is shown and posted
                    // again afterwards, which restarts its delay.
                    binding.ivMenu.removeCallbacks(runnable)

                    // show pop
                    MenuGmcgPopUtils.getInstance().showPop(
                        activity,
                        activity.cloudId!!,
                        activity.firstFrameTime,
                        activity.runningMillis,
                        activity,
                    )
                    // Two clicks less than 200 ms apart add 200 ms to the delay. A click 150 ms
                    // after the previous one posts the runnable after 3200 ms; otherwise it waits
                    // 3000 ms.
                    activity.mClickDoubleInterval = if ((System.currentTimeMillis() - activity.mLastClickTime)
                        >= 200L
                    ) 0L else 200L
                    binding.ivMenu.postDelayed(
                        runnable,
                        activity.mClickDoubleInterval + 3000L
                    )
                    activity.mLastClickTime = System.currentTimeMillis()
                } else {
                    // update view position
                    val left = if (binding.ivMenu.getRight() >
                        binding.dragLayout.getRight()
                    ) (binding.dragLayout.getRight()
                            - binding.dragLayout.getPaddingRight()
                            - binding.ivMenu.getWidth()
                            - SizeUtils.dp2px(16f)
                            ) else (binding.dragLayout.getLeft()
                            - binding.dragLayout.getPaddingLeft() +
                                    SizeUtils.dp2px(16f))
                    binding.dragLayout.layoutChild(
                        R.id.iv_menu, left,
                        binding.ivMenu.getTop()
                    )
                    binding.ivMenu.setAlpha(1f)
                }
                // Whichever branch ran, coin info follows: it is requested when none is cached, or
                // the cached value is re-posted on EventBus.
                val coinInfo = activity.coinInfo
                if (coinInfo == null) {
                    activity.getUserCoinInfo(GameEndEvent(0))
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        CoinInfoEvent(
                            coinInfo
                        )
                    )
                }
            }
            1 -> {
                binding.layoutTimeNotEnough.setVisibility(View.GONE)
            }
            2 -> {
                // The BooleanRef starts false and is shared with the callback.
                val ref = kotlin.jvm.internal.Ref.BooleanRef()
                ConfigUtil2.fetchByKey(MemberGroupInfoCallback(ref, activity), "PLAY_NO_TIME")
            }
            else -> {
                binding.layoutNotice.setVisibility(View.GONE)
            }
        }
    }

}
