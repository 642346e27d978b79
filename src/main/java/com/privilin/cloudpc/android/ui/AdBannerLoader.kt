/*
 * Fetches the gamePad ad space for GamepadTestActivity, then either shows the first ad's picture
 * with a click handler or hides the image and clears its listener. getAdBanner is a suspend
 * function that calls the activity's repository and sets views on its binding, so it must run in a
 * coroutine while that binding is valid. A click goes through onBannerClick. A banner without a
 * cloud computer id opens a deeplink. Otherwise the global PcGameManager state is set for that
 * computer and a computer-click event is posted to the default EventBus.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.core.view.isVisible
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.AdBanner
import com.privilin.cloudpc.android.network.entity.AdBannerList
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.request.BannerRequest
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PcGameManager

/**
 * 获取控制器广告图
 */
object AdBannerLoader {

    suspend fun getAdBanner(activity: GamepadTestActivity) {
        when (val result = activity.repository.getAdSpaceInfo(BannerRequest("gamePad"))
        ) {
            is ApiResult.Success -> {
                val adList: List<AdBannerList>? = result.result
                LogUtils.d("--api  getAdBanner() Success $adList")
                // Only the first ad of the first list is used, and both the outer list and its
                // adInfos must be non-empty; for example, lists [[a, b], [c]] show a.
                if (!adList.isNullOrEmpty() && !adList[0]?.adInfos.isNullOrEmpty()) {
                    val firstBanner = adList[0]?.adInfos?.get(0)
                    activity.binding.advertisementImage.isVisible = true
                    ImageLoader.loadImage(activity, firstBanner?.picUrl, activity.binding.advertisementImage)
                    // The listener captures this call's firstBanner, so each later successful load
                    // replaces it with the newer banner.
                    activity.binding.advertisementImage.setOnClickListener { view ->
                        onBannerClick(firstBanner, activity, view)
                    }
                    // Returning here skips the hide-and-clear steps below, which run only when the
                    // result has no usable ad.
                    return
                }
                activity.binding.advertisementImage.isVisible = false
                activity.binding.advertisementImage.setOnClickListener(null)
            }

            is ApiResult.Failure -> {
                // On failure the image is hidden and the listener is removed, so a banner from an
                // earlier load can no longer be clicked.
                activity.binding.advertisementImage.isVisible = false
                activity.binding.advertisementImage.setOnClickListener(null)
                LogUtils.d(
                    DialogHelper.failureToString(
                        result,
                        StringBuilder("--api  getAdBanner() Failure == "),
                        " , "
                    )
                )
            }
        }
    }

    /**
     * Empty callback passed to openDeeplinkWithParams when nothing should follow the navigation.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    fun onBannerClick(
        banner: AdBanner?,
        activity: GamepadTestActivity,
        view: View,
    ) {
        // A null banner is treated like one with no cloud computer id, so its null link values are
        // passed on to the deeplink call.
        if (banner?.cloudComputerId == null) {
            PayCenter.sourceTag = "A_arm_banner"
            NavigationUtils.openDeeplinkWithParams(
                activity,
                banner?.linkUrl,
                banner?.extDataMap?.secondaryUrl,
                NoOpAction
            )
        } else {
            // These globals are overwritten before the event is posted: the game id is cleared and
            // the retry count is reset to 0.
            PcGameManager.pcId = banner.cloudComputerId!!
            PcGameManager.pcName = banner.picUrl
            PcGameManager.gameId = ""
            PcGameManager.retryCount = 0
            DialogHelper.postComputerClick(
                ClickComputerBean(
                    banner.cloudComputerId!!,
                    banner.title,
                    ""
                ),
                org.greenrobot.eventbus.EventBus.getDefault()
            )
        }
    }

}
