/*
 * Runs one of many small deferred actions on a single target object, chosen by an integer code
 * given at construction. The caller builds the runnable with the target and the code and posts it
 * for later. run then casts the target to the type that code expects, so a mismatched pair throws
 * ClassCastException only when the task runs, not when it is posted. Codes 0 to 16 act on screens,
 * adapters, views, players and a socket. Codes 17 to 28, and every other value, forward the target
 * to the SolarEngine tracking SDK.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.manager.ActionRunnable
import com.privilin.cloudpc.android.ui.adapter.MemberPageAdapter
import com.privilin.cloudpc.android.ui.adapter.RecommendAdapter
import com.privilin.cloudpc.android.ui.adapter.TeamRoomAdapter
import com.privilin.cloudpc.android.ui.fragment.HomeFragment
import com.privilin.cloudpc.android.utils.LoginType
import com.privilin.cloudpc.android.widget.datepicker.DatePickerView
import com.privilin.hmcp.dns.interfaces.DnsConvertCallback
import com.privilin.hmcp.rtc.widgets.beans.BaseRtcPlayer
import com.privilin.hmcp.rtmp.widgets.RtmpPlayer
import com.privilin.hmcp.websocket.WebSocketConnection
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.core.SolarEngine
import com.reyun.solar.engine.infos.SEAdClickEventModel
import com.reyun.solar.engine.infos.SEAdImpEventModel
import com.reyun.solar.engine.infos.SEAppAchieveLevelModel
import com.reyun.solar.engine.infos.SEAppClickModel
import com.reyun.solar.engine.infos.SEAppReEngagementModel
import com.reyun.solar.engine.infos.SEBaseFirstEventModel
import com.reyun.solar.engine.infos.SECustomEventModel
import com.reyun.solar.engine.infos.SELoginEventModel
import com.reyun.solar.engine.infos.SEPurchaseEventModel
import com.reyun.solar.engine.infos.SEViewScreenModel
import app.event.UpdateBackgroundBlurEvent
import app.ui.binding.ActivityEditNameBinding
import app.ui.binding.PreviewAvatarBinding
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.blankj.utilcode.util.KeyboardUtils

// Runnable shared by several posted actions; actionType selects which one runs on target.
class DeferredActionRunnable(private val target: Any, private val actionType: Int) :
    Runnable {
    /**
     * Each branch depends on the target matching its code, for example code 6 needs an EditText
     * and code 12 needs a RecyclerView.
     */
    override fun run() {
        when (actionType) {
            0 -> {
                val activity = target as EditNameActivity
                val binding = activity.binding as ActivityEditNameBinding
                // The field is focused first so that the soft keyboard opens for the code input
                // and not for whatever view had focus.
                binding.code.requestFocus()
                KeyboardUtils.showSoftInput(binding.code)
            }
            1 -> {
                val activity = target as FeedBackActivity
                activity.binding.etFeedbackContent.requestFocus()
                KeyboardUtils.showSoftInput(activity.binding.etFeedbackContent)
            }
            2 -> H5PayInterface.openPayAgreementTask(target as H5PayInterface)
            3 -> {
                val activity = target as MainActivity
                // The old flag is read before it is overwritten so the log shows both the previous
                // and the refreshed device mode. ActionRunnable(3) is then posted to the
                // activity's handler to run 100 ms later.
                val oldIsPad = activity.isPad
                activity.isPad = AppDeviceUtils.isPad
                LogUtils.d("relaunchApp(), oldIsPad: " + oldIsPad + "" + activity.isPad)
                activity.handler.postDelayed(ActionRunnable(3), 100L)
            }
            4 -> {
                val activity = target as PadLoginActivity
                // In phone login, only the pending refresh callback is cancelled. The handler may
                // be null, in which case nothing is removed.
                if (activity.loginType == LoginType.PHONE) {
                    activity.handler?.removeCallbacks(activity.refreshRunnable)
                } else if (!TextUtils.isEmpty(activity.qrId)) {
                    val loginType = activity.loginType
                    // Alipay and Weixin logins run one bind-result check and App login runs
                    // another. Both run in lifecycleScope, so they are cancelled when the activity
                    // is destroyed.
                    if (loginType == LoginType.ALIPAY || loginType == LoginType.WEIXIN) {
                        activity.lifecycleScope.launch {
                            PadLoginBindResultCoroutine(activity).invoke()
                        }
                    }
                    // loginType is read again here, so at most one of the two launches runs for a
                    // given type.
                    if (activity.loginType == LoginType.APP) {
                        activity.lifecycleScope.launch {
                            PadLoginBindResultJob(activity).run()
                        }
                    }
                }
            }
            5 -> {
                val activity = target as PreviewAvatarAndBgActivity
                // The save button's own listener checks the local path or url before saving.
                val saveText = (activity.binding as PreviewAvatarBinding).saveText
                // The save click is only simulated while the save text is shown. Code 1 is passed
                // to the listener together with the save view.
                if (saveText.visibility == View.VISIBLE) {
                    PreviewAvatarClickListener(activity, 1).onClick(saveText)
                }
            }
            6 -> KeyboardUtils.showSoftInput(target as EditText)
            // Scrolls the member page root to a fixed vertical offset of 800 pixels.
            7 -> (target as MemberPageAdapter.MemberPageViewHolder).rootScroll.scrollY = 800
            8 -> (target as RecommendAdapter.HotItemViewHolder).blurCenterCover()
            9 -> {
                val bitmap = target as Bitmap
                // Any exception thrown while posting the blur event is logged by its message only
                // and is not rethrown.
                try {
                    EventBus.getDefault().post(
                        UpdateBackgroundBlurEvent(
                            bitmap,
                            pagePos = HomeFragment.homeRecommendFragmentPos
                        )
                    )
                } catch (e: Exception) {
                    LogUtils.e("" + e.message)
                }
            }
            10 -> (target as TeamRoomAdapter.TeamRoomViewHolder).changeHeaderView.visibility = View.GONE
            // Clearing the adapter detaches the pager from its pages. Code 12 does the same for a
            // RecyclerView.
            11 -> (target as ViewPager2).adapter = null
            12 -> (target as RecyclerView).adapter = null
            13 -> DatePickerView.runPostedTask(target as DatePickerView)
            14 -> (target as BaseRtcPlayer).applyVideoSizeToRtcView()
            15 -> RtmpPlayer.runDnsConvertCallback(target as DnsConvertCallback)
            16 -> WebSocketConnection.runPostedTask(target as WebSocketConnection)
            17 -> SolarEngineManager.getInstance().trackAppLogin(target as SELoginEventModel)
            18 -> SolarEngineManager.getInstance().trackModel(target as SEAppAchieveLevelModel)
            19 -> (target as SolarEngine).logout()
            20 -> SolarEngineManager.getInstance().trackModel(target as SEAppClickModel)
            21 -> SolarEngineManager.getInstance().trackModel(target as SEAppReEngagementModel)
            22 -> SolarEngineManager.getInstance().trackPurchase(target as SEPurchaseEventModel)
            23 -> SolarEngineManager.getInstance().trackModel(target as SEBaseFirstEventModel)
            24 -> SolarEngineManager.getInstance().appDeeplinkOpenURI(target as Uri)
            25 -> SolarEngineManager.getInstance().trackModel(target as SEAdClickEventModel)
            26 -> SolarEngineManager.getInstance().trackModel(target as SEAdImpEventModel)
            27 -> SolarEngineManager.getInstance().track(target as SECustomEventModel)
            28 -> SolarEngineManager.getInstance().trackModel(target as SEViewScreenModel)
            else -> SolarEngineManager.getInstance().userUnset(target as Array<String>)
        }
    }
}
