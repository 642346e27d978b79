/*
 * Routes navigation requests (web URLs, external-app links and in-app "HMYDN:/" route strings) to
 * a browser, an in-app screen or an EventBus event. openDeeplinkWithParams is the general entry:
 * for four routes that carry query parameters it pulls out the id it needs and re-enters
 * routeDeeplink with the bare route and a typed extra. routeDeeplink dispatches first by prefix,
 * then by exact route string. Most account-bound routes send signed-out users (user id -1) to
 * phone login instead. Cloud-play requests end in postCloudGameClick, which fills the shared
 * PcGameManager fields before posting a click event.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkServiceProvider
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.IconNameUrlMap
import com.privilin.cloudpc.android.network.entity.NewsGameInfo
import com.privilin.cloudpc.android.network.entity.NewsInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.ActiveCodeActivity
import com.privilin.cloudpc.android.ui.BossFightDetailActivity
import com.privilin.cloudpc.android.ui.CloudDriveActivity
import com.privilin.cloudpc.android.ui.FeedBackActivity
import com.privilin.cloudpc.android.ui.GameCalendarActivity
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.MyTimeCardActivity
import com.privilin.cloudpc.android.ui.NewsCenterActivity
import com.privilin.cloudpc.android.ui.NewsDetailActivity
import com.privilin.cloudpc.android.ui.RechargeCoinActivity
import com.privilin.cloudpc.android.ui.RechargeMyBuffActivity
import com.privilin.cloudpc.android.ui.SearchActivity
import com.privilin.cloudpc.android.ui.SettingActivity
import com.privilin.cloudpc.android.ui.UserVerifyActivity
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.mobile.R
import app.event.ClickCloudComputerEvent
import app.event.JumpPcFromSearchEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.StringUtils

/**
 * 跳转工具类
 */
object NavigationUtils {

    /**
     * Created on first use and kept for the life of this object. The promoter and customer-service
     * routes launch into it, so their coroutines are not tied to any caller's lifecycle and
     * outlive the call that started them.
     */
    val scope by lazy {
        MainScope()
    }
    val api by lazy {
        NetworkServiceProvider.getService()
    }

    /**
     * Chooses between the system browser and the in-app web screen. A URL whose query has
     * outside=1 goes to ACTION_VIEW; a missing or any other value goes to WebActivity. The in-app
     * path hides the back button only when the URL contains "/tasksystem".
     */
    fun openUrl(context: Context, url: String) {
        try {
            val uri = Uri.parse(url)
            // 如果outside=1 则在系统浏览器中打开
            if ("1" == (uri.getQueryParameter("outside") ?: "")) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets this start from a non-Activity context, such as the application
                // context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK // 添加FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                // URLs containing "/tasksystem" are opened with showBack false; every other URL
                // gets true.
                WebActivity.start(context, url, 0, showBack = !url.contains("/tasksystem"))
            }
        } catch (e: Exception) {
            // Any exception from parsing or from startActivity lands here, for example when no
            // installed app handles the outside=1 URL. The URL then opens in-app with the same
            // showBack rule as the else branch.
            WebActivity.start(context, url, 0, showBack = !url.contains("/tasksystem"))
        }
    }

    /**
     * 是否新游戏动态
     */
    fun isNewGameNews(newsInfo: NewsInfo): Boolean {
        // Exact string match on the type label; a null or differently worded type gives false.
        return "游戏上新" == newsInfo.type
    }

    /**
     * Adding NEW_TASK lets callers pass an application or service context as well as an activity.
     */
    fun startActivityInNewTask(context: Context, clazz: Class<*>) {
        val intent = Intent(context, clazz)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Checks in order: empty input does nothing; an http(s) URL goes to openUrl; an "openapp."
     * link goes to an external app; anything else must equal one route string exactly. ext carries
     * the route's argument: an id String, or a NewsGameInfo for cloudPlay. errorBlock runs for
     * unknown routes and for the activity-center and VIP routes. Because matching is exact, a
     * route that still has a query string falls to else.
     */
    fun routeDeeplink(context: Context, deepLink: String?, ext: Any?, errorBlock: (() -> Unit)?) {
        if (TextUtils.isEmpty(deepLink)) return

        // The non-null assertion cannot throw, because TextUtils.isEmpty is true for null and the
        // method has already returned.
        if (deepLink!!.startsWith("http://") || deepLink.startsWith("https://")) {
            NavigationUtils.openUrl(context, deepLink)
            return
        }

        // startActivity throws when no installed app handles this link. The catch then treats a
        // String ext as a fallback URL to view instead. An empty String ext ends silently, with no
        // toast. A non-String ext shows the not-installed toast.
        if (deepLink.startsWith("openapp.")) {
            try {
                val intent = Intent().apply {
                    this.action = Intent.ACTION_VIEW
                    this.data = Uri.parse(deepLink)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                if (ext is String) {
                    if (!TextUtils.isEmpty(ext)) {
                        try {
                            val uri = Uri.parse(ext)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            // Reached when the fallback URL also cannot be opened.
                            ToastUtils2.show(StringUtils.getString(R.string.app_not_installed))
                        }
                    }
                } else {
                    ToastUtils2.show(StringUtils.getString(R.string.app_not_installed))
                }
            }
            // Returning here keeps prefix-handled links out of the exact-match dispatch below.
            return
        }

        // Exact equality per branch. openDeeplinkWithParams strips query parameters first for
        // cloudPlay, gameDetail, bossDetail and shop/good so they can match here.
        when (deepLink) {
            "HMYDN:/bossDetail" -> {
                if (ext is String) {
                    // ext must be a decimal id string. A non-numeric value makes toLong throw
                    // NumberFormatException, and nothing in this method catches it.
                    BossFightDetailActivity.start(context, ext.toLong())
                }
            }

            "HMYDN:/cloudDrive/buy" -> {
                // A user id of -1 means signed out, so the login screen opens instead of the
                // requested one.
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    startActivityInNewTask(context, CloudDriveActivity::class.java)
                }
            }

            "HMYDN:/recharge/coin" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    // Written to shared PayCenter state before the screen starts. Nothing here
                    // resets it, so it stays until another assignment overwrites it.
                    PayCenter.sourceTag = "A_msg_center"
                    context.startActivity(Intent(context, RechargeCoinActivity::class.java))
                }
            }

            "HMYDN:/recharge/timeCard" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    PayCenter.sourceTag = "A_msg_center"
                    MemberPayActivity.start(context, 8)
                }
            }

            "HMYDN:/myBuy" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    startActivityInNewTask(context, MyTimeCardActivity::class.java)
                }
            }

            "HMYDN:/mybuff/buy" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    startActivityInNewTask(context, RechargeMyBuffActivity::class.java)
                }
            }

            "HMYDN:/activityCenter" -> {
                // 活动中心
                errorBlock?.invoke()
            }

            "HMYDN:/promoter" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    // Launch returns at once. The promoter check runs later in the shared scope,
                    // after routeDeeplink has returned.
                    scope.launch { CheckPromoterCoroutine.run(context) }
                }
            }

            "HMYDN:/gameCalendar" -> {
                val intent = Intent(context, GameCalendarActivity::class.java)
                // With CLEAR_TOP, an existing GameCalendarActivity in the target task is brought
                // forward and the activities above it are finished.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            "HMYDN:/task" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    // Going through openUrl applies the "/tasksystem" rule, so this page opens
                    // without a back button.
                    openUrl(context, "https://h5.gameservice.example/tasksystem?style=2")
                }
            }

            "HMYDN:/vipBuy" -> {
                // 开通VIP
                errorBlock?.invoke()
            }

            "HMYDN:/exchangeCode" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    startActivityInNewTask(context, ActiveCodeActivity::class.java)
                }
            }

            "HMYDN:/shop" -> {
                // Started directly, which skips openUrl's outside=1 check and its showBack rule.
                WebActivity.start(context, "https://h5.gameservice.example/shop?style=2")
            }

            "HMYDN:/shop/good" -> {
                if (ext is String) {
                    // ext is the skuId that openDeeplinkWithParams took from the query. A
                    // non-String ext makes this route do nothing.
                    openUrl(
                        context,
                        "https://h5.gameservice.example/shop/goods?style=2&isNativeBack=1&skuId=${ext}&from=deeplink"
                    )
                }
            }

            "HMYDN:/userVerify" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    // If no user info is cached, nothing happens, even though the user id shows a
                    // signed-in user.
                    UserManager.getUserInfo()?.let {
                        if ("AUTHED" == it.userStatus) {
                            ToastUtils2.show(StringUtils.getString(R.string.has_user_verify))
                        } else {
                            startActivityInNewTask(context, UserVerifyActivity::class.java)
                        }
                    }
                }
            }

            "HMYDN:/mobileGame" -> {
                val intent = Intent(context, MainActivity::class.java)
                // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity on top of the task.
                // That instance receives this intent through onNewIntent rather than being
                // recreated.
                intent.flags =
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("key_tab_index", 11)
                context.startActivity(intent)
            }

            "HMYDN:/pcGame" -> {
                val intent = Intent(context, MainActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("key_tab_index", 10)
                context.startActivity(intent)
            }

            "HMYDN:/cloudPlay" -> {
                if (ext is NewsGameInfo) {
                    // A non-NewsGameInfo ext is ignored without calling errorBlock.
                    postCloudGameClick(ext)
                }
            }

            "HMYDN:/gameSameScreen" -> {
                // This return leaves routeDeeplink entirely, so a disabled feature neither
                // navigates nor calls errorBlock.
                if (!UserManager.isSameScreenEnabled()) return
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("key_tab_index", 12)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                // Posted right after the start call returns, before the started activity is
                // necessarily running. Only subscribers registered at this moment receive it.
                EventBus.getDefault().post(JumpPcFromSearchEvent("", ""))
            }

            "HMYDN:/setting" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                }else {
                    startActivityInNewTask(context, SettingActivity::class.java)
                }
            }

            "HMYDN:/search" -> {
                startActivityInNewTask(context, SearchActivity::class.java)
            }

            "HMYDN:/feedback" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    startActivityInNewTask(context, FeedBackActivity::class.java)
                }
            }

            "HMYDN:/customerService" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    // getCustomerUrl runs on the IO dispatcher inside the shared scope, and
                    // routeDeeplink returns without waiting for it.
                    scope.launch(Dispatchers.IO) { getCustomerUrl(context) }
                }
            }

            "HMYDN:/manual" -> {
                WebActivity.start(
                    context,
                    "https://pc.gameservice.example/mobile/h5helpcenter",
                    0,
                    title = StringUtils.getString(R.string.service_center)
                )
                // Reported after the screen start is requested, so the event is sent whether or
                // not the page finishes loading.
                EventReporter.report(ReportEvent.HOME_OPERATIONPAGE_EX)
            }

            "HMYDN:/news" -> {
                if (UserManager.getUserId() == -1L) {
                    LoginPhoneActivity.start(context, "", false, false, false)
                } else {
                    startActivityInNewTask(context, NewsCenterActivity::class.java)
                }
            }

            "HMYDN:/gameDetail" -> {
                if (ext is String) {
                    // The URL is built with from set to "deeplink". openUrl then applies its
                    // outside=1 and showBack rules to the result.
                    val url = ConfigUtil2.buildGameDetailUrl(
                        gameId = ext,
                        from = "deeplink"
                    )
                    NavigationUtils.openUrl(context, url)
                }
            }

            "HMYDN:/home/rank" -> {
                val intent = Intent(context, MainActivity::class.java)
                // NEW_TASK with CLEAR_TOP finishes activities above an existing MainActivity. Both
                // tab extras travel with the intent.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("key_tab_index", 0)
                intent.putExtra("key_home_tab_index", 1)
                context.startActivity(intent)
            }

            "HMYDN:/computer" -> {
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("key_tab_index", 2)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            else -> {
                // Any unrecognised route ends here, including a known route that still carries a
                // query string.
                errorBlock?.invoke()
            }
        }
    }

    /**
     * New-game news skips the link and needOpenAndroid entirely and goes straight to cloud play
     * with the attached game info. News without a link opens the native detail screen only when
     * needOpenAndroid is true. Otherwise the link is routed, and the native detail screen is the
     * fallback when routing reports an unknown route. Example: link "HMYDN:/unknown" with
     * needOpenAndroid true leads to routeDeeplink's else branch, which opens NewsDetailActivity.
     */
    fun openNewsItem(needOpenAndroid: Boolean, context: Context, newsInfo: NewsInfo) {
        if (isNewGameNews(newsInfo)) {
            postCloudGameClick(newsInfo.extension?.gameInfo)
            return
        }
        if (TextUtils.isEmpty(newsInfo.link)) {
            if (needOpenAndroid) {
                NewsDetailActivity.start(context, newsInfo)
            }
        } else {
            openDeeplinkWithParams(context, newsInfo.link, newsInfo.extension?.gameInfo) {
                if (needOpenAndroid) {
                    NewsDetailActivity.start(context, newsInfo)
                }
            }
        }
    }

    /**
     * Matches four parameterised routes by prefix and reduces each to its bare route plus one
     * extracted value, because routeDeeplink matches routes exactly. Everything else, including
     * http(s) and "openapp." links, passes through unchanged with the caller's ext. errorBlock is
     * wrapped so routeDeeplink can call it even when the caller passed null.
     */
    fun openDeeplinkWithParams(
        context: Context,
        deepLink: String?,
        ext: Any?,
        errorBlock: (() -> Unit)?,
    ) {
        if (TextUtils.isEmpty(deepLink)) return
        if (deepLink!!.startsWith("HMYDN:/cloudPlay")) {
            val uri = Uri.parse(deepLink)
            val pcId: String = uri.getQueryParameter("id") ?: ""
            val pcName: String = uri.getQueryParameter("name") ?: ""
            val type: String = uri.getQueryParameter("type") ?: ""
            val pcIcon = uri.getQueryParameter("iconImage") ?: ""
            // A missing id ends the call silently; errorBlock is not called.
            if (TextUtils.isEmpty(pcId)) return

            val info = IconNameUrlMap()
            info.cloud_game_icon = pcIcon

            // The id is parsed as a whole number first, then as a decimal truncated to whole.
            // Examples: "123" gives 123, "123.0" gives 123, and "abc" gives 0.
            val newsGameInfo = NewsGameInfo(
                computerId = pcId.toLongOrNull() ?: pcId.toDoubleOrNull()?.toLong() ?: 0,
                gameName = pcName,
                type = type,
                icon = info,
            )

            // A zero id, whether unparsable or literally 0, skips routing without calling
            // errorBlock.
            if (newsGameInfo.computerId != 0L) {
                routeDeeplink(context, "HMYDN:/cloudPlay", newsGameInfo) {
                    errorBlock?.invoke()
                }
            }
        } else if (deepLink.startsWith("HMYDN:/gameDetail")) {
            val uri = Uri.parse(deepLink)
            val pcId: String = uri.getQueryParameter("id") ?: ""
            // An empty id returns early, like the cloudPlay branch, so routeDeeplink never
            // receives an empty String ext.
            if (TextUtils.isEmpty(pcId)) return
            routeDeeplink(context, "HMYDN:/gameDetail", pcId) {
                errorBlock?.invoke()
            }
        } else if (deepLink.startsWith("HMYDN:/bossDetail")) {
            val uri = Uri.parse(deepLink)
            val bossId: String = uri.getQueryParameter("id") ?: ""
            if (TextUtils.isEmpty(bossId)) return
            routeDeeplink(context, "HMYDN:/bossDetail", bossId) {
                errorBlock?.invoke()
            }
        } else if (deepLink.startsWith("HMYDN:/shop/good")) {
            val uri = Uri.parse(deepLink)
            val skuId: String = uri.getQueryParameter("skuId") ?: ""
            // The skuId is passed on unchanged and becomes the ext that the shop/good branch puts
            // into its page URL.
            if (TextUtils.isEmpty(skuId)) return
            routeDeeplink(context, "HMYDN:/shop/good", skuId) {
                errorBlock?.invoke()
            }
        } else {
            // Passes the original link and ext through. A route carrying a query string that is
            // not one of the four above then misses every exact match and reaches errorBlock.
            routeDeeplink(context, deepLink, ext) {
                errorBlock?.invoke()
            }
        }
    }

    fun openLinkFromActivity(activity: FragmentActivity, link: String) {
        // With no ext and no error handler, an unknown route or a failed parameter check simply
        // does nothing.
        openDeeplinkWithParams(activity, link, null, null)
    }

    /**
     * A null argument does nothing. Otherwise the shared PcGameManager fields are overwritten and
     * retryCount is reset to 0, then a click event is posted. A null computerId becomes "0" in
     * both the manager and the event.
     */
    fun postCloudGameClick(newsGameInfo: NewsGameInfo?) {
        if (newsGameInfo == null) return

        PcGameManager.apply {
            pcId = newsGameInfo.computerId?.toString() ?: "0"
            pcName = newsGameInfo.icon?.cloud_game_icon ?: ""
            gameId = newsGameInfo.gameName ?: ""
            retryCount = 0
        }

        val clickComputerBean = ClickComputerBean(
            cloudComputerId = (newsGameInfo.computerId ?: 0).toString(),
            title = newsGameInfo.gameName ?: "",
            type = newsGameInfo.type ?: "",
        )
        // The manager fields are written before this post, so a subscriber that reads
        // PcGameManager while handling the event sees this click's values.
        EventBus.getDefault().post(ClickCloudComputerEvent(clickComputerBean))
    }
}
