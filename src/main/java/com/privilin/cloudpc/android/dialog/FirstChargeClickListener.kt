/*
 * Reacts to the close or claim button of the first-recharge dialog, chosen by clickType. Close
 * only dismisses the dialog. Claim reports a click event and then opens the config's H5 page in
 * WebActivity, with a scene value appended, when that page is set. Otherwise it follows the
 * config's deep link: links with the cloudPlay prefix are routed with game info parsed from the
 * config's extra JSON, and other links open through NavigationUtils. The dialog is dismissed after
 * every claim path.
 */
package com.privilin.cloudpc.android.dialog

import android.text.TextUtils
import android.view.View
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.PopupDetailExtendOne
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.blankj.utilcode.util.GsonUtils

/**
 * 首次充值对话框的按钮点击事件监听器
 * 处理关闭按钮和立即领取按钮的点击事件
 *
 * @param dialog 关联的首次充值对话框实例
 * @param clickType 点击类型：0-关闭，其他-立即领取
 */
class FirstChargeClickListener(
    private val dialog: FirstChargeDialog,
    private val clickType: Int
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                // 关闭按钮点击逻辑
                // "dismiss dialog"
                dialog.dismiss()
            }
            else -> {
                // 立即领取按钮点击逻辑
                // 上报点击事件
                EventReporter.report(ReportEvent.HOME_FIRST_RECHARGE_CLICK)
                
                
                val popup = dialog.config
                val htmlFive = popup.htmlFive
                // A non-empty H5 address takes priority, and the deep link is read only when
                // htmlFive is null or empty.
                if (!TextUtils.isEmpty(htmlFive)) {
                    // "H5"
                    val sceneValue = "FIRST_PAY"

                    val resolvedUrl = ConfigUtil2.appendSceneAndComputerId(
                        htmlFive,
                        sceneValue,
                        ""
                    )
                    WebActivity.start(
                        context = dialog.context,
                        url = resolvedUrl,
                        payScene = 2584,
                    )
                    // "dismiss"
                    dialog.dismiss()
                } else {
                    // "Deeplink"
                    val deeplink = popup.deepLink
                    // 支持 cloudPlay 特殊跳转
                    if (deeplink.startsWith("HMYDN:/cloudPlay")) {
                        // ds is everything after the first question mark, or the whole link when
                        // it has none; HMYDN:/cloudPlay?id=5 gives id=5.
                        val ds =
                            if (deeplink.isNotEmpty()) deeplink.substringAfter("?", deeplink) else ""
                        // extendOne is parsed as PopupDetailExtendOne, and only its gameInfo is
                        // used for routing.
                        val extraData = GsonUtils.fromJson(
                            popup.extendOne, 
                            PopupDetailExtendOne::class.java
                        )
                        // Routing is skipped when gameInfo is missing or its computerId is 0, but
                        // the dialog is still dismissed below.
                        val extraInfoX = extraData?.gameInfo

                        // 针对computerId为0直接抛出不用持续导航
                        if (extraInfoX != null && extraInfoX.computerId != 0L) {
                            NavigationUtils.routeDeeplink(
                                dialog.context, 
                                ds, 
                                extraInfoX
                            ) {}
                        }
                    } else {
                        NavigationUtils.openDeeplinkWithParams(
                            dialog.context,
                            deeplink,
                            null
                        ) {}
                    }
                    // Runs after both deep-link branches, whether or not navigation was started.
                    dialog.dismiss()
                }
            }
        }
    }
}
