/*
 * Bridges a WebView page to native code: the @JavascriptInterface methods take JSON strings from
 * page scripts, decode them with GsonUtils into entity classes and turn them into activity
 * launches, EventBus posts or analytics reports. These methods run on a WebView background thread,
 * so several of them post companion-object tasks onto a main-looper handler, while others start
 * activities or post events directly. A payment goes from startPay, through an optional agreement
 * dialog, to onConfirmPay and doPay, which hand it to PayCenter and post success or failure
 * runnables back to the handler. Results reach the page either as a javascript: URL calling the
 * supplied callback name or as evaluated script calling window.$app methods.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.ShareBottomDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.BaiduFaceInfo
import com.privilin.cloudpc.android.network.entity.CaptchaSuccess
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.H5BossDetailInfo
import com.privilin.cloudpc.android.network.entity.H5EventInfo
import com.privilin.cloudpc.android.network.entity.H5GameInfo
import com.privilin.cloudpc.android.network.entity.H5PayHeaderInfo
import com.privilin.cloudpc.android.network.entity.H5PayInfo
import com.privilin.cloudpc.android.network.entity.H5ReviewInfo
import com.privilin.cloudpc.android.network.entity.H5RoomInfo
import com.privilin.cloudpc.android.network.entity.H5ShutDownInfo
import com.privilin.cloudpc.android.network.entity.H5TaskInfo
import com.privilin.cloudpc.android.network.entity.HmAppDeepLinkInfo
import com.privilin.cloudpc.android.network.entity.MemberH5Info
import com.privilin.cloudpc.android.network.entity.PayAgreementInfo
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.ReviewDetailRequest
import com.privilin.cloudpc.android.network.entity.ShareInfo
import com.privilin.cloudpc.android.network.entity.ThirdBuyInfo
import com.privilin.cloudpc.android.network.entity.ThirdPartyInfo
import com.privilin.cloudpc.android.ui.fragment.WebPayFragment
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.LoadingUtils
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.event.AppInfo
import app.event.BaiduFaceEvent
import app.event.CaptchaSuccessEvent
import app.event.ClickCloudComputerEvent
import app.event.CloseCloudComputerEvent
import app.event.DismissDialogEvent
import app.event.H5TaskEvent
import app.event.JumpPcFromSearchEvent
import app.event.StatusBarEvent
import app.event.SwitchEvent
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

/**
 * mContext starts every activity opened by the companion tasks and openUrl, and startPay casts it
 * to Activity when showPayTipDialog is "1", so it must be an Activity for that path; webView
 * receives all script calls back into the page.
 */
class H5PayInterface(private var mContext: Context, internal var webView: WebView) {
    /**
     * Bound to the main looper: work posted here leaves the JavaScript bridge thread, which
     * matters for WebView calls such as loadUrl and evaluateJavascript, which must run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun boss_chapter_list(json: String) {
        LogUtils.d("--H5PayInterface 跳转boss战详情页：$json")

        val info = GsonUtils.fromJson(json, H5BossDetailInfo::class.java)
        // A payload without logicGameId ends the call with no navigation and no log beyond the one
        // above.
        val longGameId = info.logicGameId ?: return
        BossFightDetailActivity.start(
            HmApp.getInstance().currentActivity,
            longGameId.toLong()
        )
    }

    @JavascriptInterface
    fun gotoTeamPlay(json: String) {
        LogUtils.d("--H5PayInterface 组队玩：$json")
        // When same-screen play is disabled, every team-play request is dropped without feedback
        // to the page.
        if (!UserManager.isSameScreenEnabled()) return
        val info = GsonUtils.fromJson(json, H5RoomInfo::class.java)
        // type 1 forwards the room info on EventBus, 3 opens CreateRoomActivity for computerId,
        // and 2 brings up MainActivity on tab index 12 and then posts JumpPcFromSearchEvent; any
        // other or null type does nothing.
        when (info.type) {
            1 -> {
                org.greenrobot.eventbus.EventBus.getDefault().post(info.roomInfo)
            }
            3 -> {
                CreateRoomActivity.start(HmApp.getInstance().currentActivity, info.computerId.toLong())
            }
            2 -> {
                val intent = Intent(HmApp.getInstance().currentActivity, MainActivity::class.java)
                // NEW_TASK allows starting from whatever activity is current, and CLEAR_TOP
                // removes activities stacked above an existing MainActivity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("key_tab_index", 12)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                HmApp.getInstance().currentActivity.startActivity(intent)
                org.greenrobot.eventbus.EventBus.getDefault().post(JumpPcFromSearchEvent(info.gameName, info.computerId))
            }
        }
    }

    @JavascriptInterface
    fun openPayAgreement() {
        // Opening WebActivity is moved onto the main thread; the other task-based methods below
        // follow the same pattern.
        handler.post {
            openPayAgreementTask(this)
        }
    }

    @JavascriptInterface
    fun openPayAgreementByUrl(json: String) {
        // The JSON is decoded on the bridge thread, and only the decoded info is captured by the
        // posted task, so a decode exception is thrown to the calling script rather than on the
        // main thread.
        val info = GsonUtils.fromJson(json, PayAgreementInfo::class.java)
        handler.post {
            openPayAgreementByUrlTask(info, this)
        }
    }

    @JavascriptInterface
    fun openH5LocalUrl(json: String) {
        // Reuses the PayAgreementInfo shape; openH5LocalUrlTask reads only its url.
        val info = GsonUtils.fromJson(json, PayAgreementInfo::class.java)
        handler.post {
            openH5LocalUrlTask(info, this)
        }
    }

    @JavascriptInterface
    fun openHmAppDeepLink(json: String) {
        LogUtils.d("--H5PayInterface openHmAppDeepLink == $json")
        // The raw JSON goes to the task, where decoding sits inside a try/catch, so a malformed
        // payload is only logged.
        handler.post {
            openHmAppDeepLinkTask(json, this)
        }
    }

    @JavascriptInterface
    fun openMembershipPage(json: String) {
        handler.post {
            openMembershipTask(json, this)
        }
    }

    @JavascriptInterface
    fun share(json: String) {
        LogUtils.d("--H5PayInterface share == $json")
        handler.post {
            shareTask(json, this)
        }
    }

    @JavascriptInterface
    fun thirdParty(json: String) {
        handler.post {
            thirdPartyTask(json, this)
        }
    }

    @JavascriptInterface
    fun startPay(json: String, callback: String) {
        // An empty payload starts no payment; instead, the page's callback is called with 0 on the
        // main thread, the same reply given below when decoding yields null.
        if (TextUtils.isEmpty(json)) {
            LogUtils.d("--H5PayInterface startPay == $json")
            handler.post {
                startPayCallbackTask(this, callback)
            }
            return
        }

        val h5PayInfo: H5PayInfo? = GsonUtils.fromJson(json, H5PayInfo::class.java)
        LogUtils.d("--H5PayInterface startPay h5PayInfo == $h5PayInfo")
        // Gson returns null for a JSON null literal, so a payload of "null" reaches this branch
        // rather than failing later.
        if (null == h5PayInfo) {
            LogUtils.d("--H5PayInterface startPay h5PayInfo == null")
            handler.post {
                startPayCallbackTask(this, callback)
            }
            return
        }
        // With showPayTipDialog "1", payment waits for the agreement dialog and continues only
        // through AgreeListener.onDismiss, and the empty lambda adds no behaviour; any other value
        // goes straight to onConfirmPay on the bridge thread.
        if (h5PayInfo.showPayTipDialog == "1") {
            handler.post {
                DialogManager.showOpenMemberAgreeDialog(
                    mContext as Activity,
                    {},
                    AgreeListener(h5PayInfo, callback),
                    null,
                    null
                )
            }
        } else {
            onConfirmPay(h5PayInfo, callback)
        }
    }

    @JavascriptInterface
    fun back() {
        LogUtils.d("--H5PayInterface back")
        org.greenrobot.eventbus.EventBus.getDefault().post(SwitchEvent())
    }

    @JavascriptInterface
    fun nativeLogin() {
        LogUtils.d("--H5PayInterface nativeLogin")
        // Uses the same LoginPhoneActivity arguments that openMembershipTask uses when
        // UserManager.getUserId() is -1.
        LoginPhoneActivity.start(HmApp.getInstance().currentActivity, "", false, false, false)
    }

    @JavascriptInterface
    fun backEntry() {
        LogUtils.d("--H5PayInterface backEntry")
        // Differs from back only by passing true to SwitchEvent.
        org.greenrobot.eventbus.EventBus.getDefault().post(SwitchEvent(true))
    }

    @JavascriptInterface
    fun real_name_authentication(json: String) {
        LogUtils.d("--H5PayInterface 实名认证 == $json")
        // The json argument is only logged; the "from" extra is always "Home->Task", and the click
        // report follows the launch.
        val intent = Intent(HmApp.getInstance().currentActivity, UserVerifyActivity::class.java)
        intent.putExtra("from", "Home->Task")
        HmApp.getInstance().currentActivity.startActivity(intent)
        EventReporter.report(ReportEvent.authButton_click)

    }

    @JavascriptInterface
    fun bind_wechat(json: String) {
        LogUtils.d("--H5PayInterface 绑定微信：$json")
        val info = GsonUtils.fromJson(json, H5TaskInfo::class.java)
        // The first H5TaskEvent argument tells subscribers which task this is: 2 for bind_wechat,
        // 3 for invite_friend, 4 for share_wechat_articles and 5 for follow_official_account.
        org.greenrobot.eventbus.EventBus.getDefault().post(H5TaskEvent(2, info))

        EventReporter.report(ReportEvent.weichatButton_click)
    }


    @JavascriptInterface
    fun designated_game(json: String) {
        LogUtils.d("--H5PayInterface 指定游戏：$json")
        val info = GsonUtils.fromJson(json, H5TaskInfo::class.java)
        // buttonActionData holds a second JSON document inside the task payload, so it is decoded
        // again into H5GameInfo.
        val gameInfo = GsonUtils.fromJson(info.buttonActionData, H5GameInfo::class.java)
        // PcGameManager is shared global state; pcName, bossList and retryCount are reset first so
        // values from an earlier game are not reused when this payload lacks them.
        PcGameManager.pcName = ""
        gameInfo.gameImageMap?.cloud_game_icon?.let {
            PcGameManager.pcName = it
        }
        PcGameManager.bossList = null
        // Falls back in order: gameName, then data.logicGameName, then "", so a payload with
        // neither sets an empty gameId.
        PcGameManager.gameId = gameInfo.gameName ?: gameInfo.data?.logicGameName ?: ""
        PcGameManager.retryCount = 0
        PcGameManager.pcId = gameInfo.cloudComputerId.toString()

        var archiveId = gameInfo.pullArchiveUid
        var logicGameId = gameInfo.logicGameId

        // For playType 1 with data present, tips and bossList are set and archiveId, logicGameId
        // and pcId are taken from data instead; any other or null playType only takes archiveUid
        // from archiveConfig when present. With playType 1 and no data, bossList stays null and
        // the top-level ids are kept.
        when (gameInfo.playType?.toInt()) {
            1 -> {
                val bossListData = gameInfo.data
                bossListData?.let {
                    PcGameManager.tips = gameInfo.tips
                    PcGameManager.bossList = it
                    archiveId = bossListData.archiveUid
                    logicGameId = it.logicGameId
                    PcGameManager.pcId = bossListData.cloudComputerId.toString()

                }
            }
            else -> {
                gameInfo.archiveConfig?.let {
                    archiveId = it.archiveUid
                }
            }
        }

        // Only a payload whose extraInfo.from is "downloadGame" carries its logicGameId as
        // downloadGameId; for example, from "shop" gives 0L.
        val downloadGameId = if (gameInfo.extraInfo != null && "downloadGame".equals(gameInfo.extraInfo?.from)) {
            logicGameId
        } else {
            0L
        }
        // Any gameType other than "X86_GAME", including null, is sent as "ARM_GAME"; archiveId and
        // logicGameId are the values chosen by the playType branch above.
        org.greenrobot.eventbus.EventBus.getDefault().post(
            ClickCloudComputerEvent(
                ClickComputerBean(
                    PcGameManager.pcId,
                    PcGameManager.gameId,
                    if (gameInfo.gameType == "X86_GAME") "X86_GAME" else "ARM_GAME",
                    info.userTaskId,
                    clickType = gameInfo.clickType,
                    pullArchiveUid = archiveId,
                    logicGameId = logicGameId,
                    playType = gameInfo.playType,
                    downloadGameId = downloadGameId
                )
            )
        )
        // An empty or missing source leaves the previous PayCenter.sourceTag in place.
        val source = gameInfo.source ?: ""
        if (!TextUtils.isEmpty(source)) {
            PayCenter.sourceTag = source
        }
        // The gameid extra carries PcGameManager.pcId as set above, not gameId.
        EventReporter.reportWithExtend(
            ReportEvent.gameButton_click,
            "gameid",
            PcGameManager.pcId
        )


    }


    @JavascriptInterface
    fun invite_friend(json: String) {
        LogUtils.d("--H5PayInterface 用户裂变 分享小程序 fission_mission" + json)
        val info = GsonUtils.fromJson(json, H5TaskInfo::class.java)
        LogUtils.e("shareWeChat =3,$info")
        LogUtils.e("shareWeChat =3," + info.data?.title)
        org.greenrobot.eventbus.EventBus.getDefault().post(H5TaskEvent(3, info))
        EventReporter.report(ReportEvent.inviteButton_click)
    }

    @JavascriptInterface
    fun join_enterprise_wechat(json: String) {
        // Only logs the payload; registration_rewards and small_recharge below do the same.
        LogUtils.d("--H5PayInterface  加入企业微信 == $json")
    }

    @JavascriptInterface
    fun follow_official_account(json: String) {
        LogUtils.d("--H5PayInterface   关注公众号 == $json")
        val info = GsonUtils.fromJson(json, H5TaskInfo::class.java)
        org.greenrobot.eventbus.EventBus.getDefault().post(H5TaskEvent(5, info))
        EventReporter.report(ReportEvent.wxpublicButton_click)
    }

    @JavascriptInterface
    fun share_wechat_articles(json: String) {
        LogUtils.d("--H5PayInterface  分享微信文章 == $json")
        val info = GsonUtils.fromJson(json, H5TaskInfo::class.java)
        // info.data is filled from the nested buttonActionData before posting, so subscribers and
        // the report below can read its url; a missing url is reported as "".
        info.data = GsonUtils.fromJson(info.buttonActionData, H5GameInfo::class.java)
        org.greenrobot.eventbus.EventBus.getDefault().post(H5TaskEvent(4, info))
        EventReporter.reportWithExtend(
            ReportEvent.wxshareButton_click,
            "url",
            info.data?.url ?: ""
        )
    }

    @JavascriptInterface
    fun registration_rewards(json: String) {
        LogUtils.d("--H5PayInterface  注册奖励 == $json")
    }

    @JavascriptInterface
    fun small_recharge(json: String) {
        LogUtils.d("--H5PayInterface  小额充值 == $json")
    }

    @JavascriptInterface
    fun setStatusBarLightMode() {
        LogUtils.d("--H5PayInterface setStatusBarLightMode")
        org.greenrobot.eventbus.EventBus.getDefault().post(StatusBarEvent())
    }

    @JavascriptInterface
    fun shutdown(json: String) {
        LogUtils.d("--H5PayInterface 关机 json == $json")
        val info = GsonUtils.fromJson(json, H5ShutDownInfo::class.java)
        // Both needInfo and needDialogSure are always true here; only the computer id and the
        // isCloudComputer flag come from the page.
        org.greenrobot.eventbus.EventBus.getDefault().post(
            CloseCloudComputerEvent(
                info.cid,
                needInfo = true,
                needDialogSure = true,
                isComputer = info.isCloudComputer
            )
        )
    }

    @JavascriptInterface
    fun getHeaderInfo(): String {
        // Built again on every call, so the token and device id reflect UserManager at that
        // moment; the JSON string is returned synchronously to the calling script.
        val headerInfo = H5PayHeaderInfo()
        headerInfo.clientType = AppInfo.clientType
        headerInfo.channel = AppInfo.channel
        headerInfo.pkg = com.blankj.utilcode.util.AppUtils.getAppPackageName()
        headerInfo.version = com.blankj.utilcode.util.AppUtils.getAppVersionName()
        headerInfo.did = UserManager.getAndroidId()
        headerInfo.authorization = UserManager.getToken()
        // These three values are constants, the same for every caller.
        headerInfo.headerVersion = "2"
        headerInfo.supportSubscription = "1"
        headerInfo.supportVipBuy = "1"
        val result = GsonUtils.toJson(headerInfo)
        LogUtils.d("--H5PayInterface getHeaderInfo == " + result)
        return result
    }

    @JavascriptInterface
    fun reviewAuction(data: String) {
        LogUtils.d("reviewAuction:$data")
        val info = GsonUtils.fromJson(data, H5ReviewInfo::class.java)
        // reviewType 0 opens CommentActivity with the recommendation and game fields, 1 opens
        // GameCommentActivity for the game, 2 loads a review detail, and 3 opens a user profile;
        // any other or null type does nothing.
        when (info.reviewType?.toInt()) {
            0 -> {
               CommentActivity.start(
                   HmApp.getInstance().currentActivity,
                   info.recommendation.toInt(),
                   info.logicGameId.toLong(), info.gameName, info.gameIcon,
                   null, null
               )
            }
            1 -> {
                val activity = HmApp.getInstance().currentActivity
                val intent = Intent(activity, GameCommentActivity::class.java)
                intent.putExtra("KEY_GAME_ID", info.logicGameId.toLong())
                intent.putExtra("KEY_GAME_NAME", info.gameName ?: "")
                activity.startActivity(intent)
            }
            2 -> {
                openCommentDetail(info)
            }
            3 -> {
                // Trimming makes a whitespace-only userUid count as empty, which is logged
                // together with the raw payload instead of navigating.
                val userUid = info.userUid?.trim().orEmpty()
                if (userUid.isEmpty()) {
                    LogUtils.e("reviewAuction reviewType=3 requires non-empty userUid, data=$data")
                } else {
                    UserProfileActivity.launch(
                        HmApp.getInstance().currentActivity,
                        userUid,
                        false
                    )
                }
            }
        }
    }

    @JavascriptInterface
    fun server_maintenance(json: String) {
        LogUtils.d("--H5PayInterface server_maintenance一键维护")
        // No launch happens when no current activity is tracked; the json argument is unused.
        val activity: Context? = HmApp.getInstance().currentActivity
        if (activity != null) {
            val intent = Intent(activity, MaintenanceActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes the existing task's activities, leaving
            // MaintenanceActivity as the only one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun captcha_close() {
        LogUtils.d("captcha_close")
        org.greenrobot.eventbus.EventBus.getDefault().post(DismissDialogEvent())
    }

    @JavascriptInterface
    fun captcha_success(data: String) {
        LogUtils.d("captcha_success:$data")
        val success = GsonUtils.fromJson(data, CaptchaSuccess::class.java)
        // Only the decoded id is forwarded; other CaptchaSuccess fields are dropped.
        org.greenrobot.eventbus.EventBus.getDefault().post(CaptchaSuccessEvent(success.id))
    }

    @JavascriptInterface
    fun baidu_face(json: String) {
        val jsonInfo = GsonUtils.fromJson(json, BaiduFaceInfo::class.java)
        LogUtils.d("--H5PayInterface baidu_face")
        org.greenrobot.eventbus.EventBus.getDefault().post(BaiduFaceEvent(jsonInfo))
    }

    @JavascriptInterface
    fun report(data: String) {
        LogUtils.d("--H5PayInterface report== $data")
        val info = GsonUtils.fromJson(data, H5EventInfo::class.java)
        // extraJson is a nested JSON object flattened into string values: strings stay as they
        // are, numbers and booleans use toString, and anything else is serialized back to JSON.
        // Gson decodes untyped numbers as Double, so {"n":1,"o":{"x":"y"}} gives n="1.0" and
        // o="{\"x\":\"y\"}".
        val extraParams = if (!TextUtils.isEmpty(info.extraJson)) {
            try {
                // The TypeToken keeps the generic Map type at runtime so Gson builds a map instead
                // of a raw object.
                val type = object : TypeToken<Map<String, Any?>?>() {}.type
                val raw = GsonUtils.fromJson(info.extraJson, type) as Map<String, Any?>?
                val map = LinkedHashMap<String, String>()
                raw?.forEach { (key, value) ->
                    val parsed = when (value) {
                        is String -> value
                        is Number -> value.toString()
                        is Boolean -> value.toString()
                        else -> GsonUtils.toJson(value)
                    }
                    map.put(key, parsed)
                }
                map
            } catch (e: Exception) {
                // On a parse error, the report is still sent, with an empty extras map.
                LogUtils.e("--H5PayInterface report parse extraJson error: ${e.message}")
                LinkedHashMap()
            }
        } else {
            LinkedHashMap()
        }

        // eventInfo is a second nested JSON string; its decode sits outside the try, so an error
        // here reaches the caller and no report is sent.
        val params = GsonUtils.fromJson(info.eventInfo, ReportEvent.LogEventData::class.java)
        EventReporter.reportWithParams(params, extraParams)
    }

    private fun openUrl(url: String) {
        // An empty URL and a launch that throws, such as when no app handles ACTION_VIEW for the
        // URI, both end in the same app_not_installed toast.
        if (TextUtils.isEmpty(url)) {
            ToastUtils2.show(
                StringUtils.getString(R.string.app_not_installed)
            )
            return
        }
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils2.show(
                StringUtils.getString(R.string.app_not_installed)
            )
        }
    }

    /** Pays again with the same H5 pay info: the retry of the pay-failed dialog. */
    class DoPayTask(
        private val payInterface: H5PayInterface,
        private val payInfo: H5PayInfo,
        private val callback: String
    ) : () -> Unit {
        override fun invoke() {
            payInterface.doPay(payInfo, callback)
        }
    }

    /**
     * Inner so it can reach onConfirmPay; only onDismiss is overridden, so payment continues when
     * the dialog reports dismissal through this listener.
     */
    private inner class AgreeListener(
        private val h5PayInfo: H5PayInfo,
        private val callback: String
    ) : BaseDialog.ConfirmListener {

        override fun onDismiss() {
            onConfirmPay(h5PayInfo, callback)
        }
    }

    fun openCommentDetail(info: H5ReviewInfo) {
        // lifecycleScope needs a FragmentActivity on top; any other top activity gets a toast and
        // no request is made.
        val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        if (activity is FragmentActivity) {
            val loadingUtils = LoadingUtils(activity)
            val dialog = loadingUtils.dialog
            if (!dialog.isShowing) {
                dialog.show()
            }
            dialog.setMessage("")
            // Asks for the first page of 20 items; reviewId must be present in a reviewType 2
            // payload because of the non-null assertion.
            val request = ReviewDetailRequest(
                reviewId = info.reviewId!!,
                logicGameId = info.logicGameId.toLong(),
                offset = 0,
                limit = 20
            )
            // The coroutine is tied to the activity's lifecycle, so it is cancelled if that
            // activity is destroyed; loadingUtils is passed on along with the request.
            activity.lifecycleScope.launch {
                com.privilin.cloudpc.android.utils.openCommentDetail(request, loadingUtils, info)
            }
        } else {
            ToastUtils2.show(StringUtils.getString(R.string.commemt_fly))
        }
    }

    companion object {

        /**
         * Replies to the page by calling its callback with 0; the callback string is inserted as
         * script text, so it must name something callable in the page.
         */
        fun startPayCallbackTask(payInterface: H5PayInterface, callback: String) {
            payInterface.webView.loadUrl("javascript:$callback(0)")
        }

        fun openPayAgreementTask(payInterface: H5PayInterface) {
            LogUtils.d("----H5PayInterface openPayAgreement == ")
            // The agreement address depends only on AppDeviceUtils.isPad; the title comes from a
            // string resource.
            WebActivity.start(
                payInterface.mContext,
                if (AppDeviceUtils.isPad) "https://pc.vendor.example/agreement/vipsystem?device=pad" else "https://pc.vendor.example/agreement/vipsystem?device=mobile",
                0,
                StringUtils.getString(R.string.pay_agreement_duration_card)
            )
        }

        fun shareTask(json: String, payInterface: H5PayInterface) {
            try {
                val shareInfo: ShareInfo? = GsonUtils.fromJson(json, ShareInfo::class.java)
                if (null == shareInfo) {
                    LogUtils.e("--H5PayInterface share shareInfo is null")
                    return
                }
                // The from value sent by the page is always replaced with "Game_Details", and all
                // open dialogs are closed before the share sheet appears.
                shareInfo.from = "Game_Details"
                DialogManager.dismissAll()
                val dialog = ShareBottomDialog(
                    HmApp.getInstance().currentActivity,
                    shareInfo
                )
                // Share outcomes go back to the page through ShareChannelListener and
                // notifyActivityShare; any exception in this block, such as a decode error, is
                // only logged.
                dialog.listener = ShareChannelListener(payInterface)
                dialog.show()
            } catch (e: Exception) {
                LogUtils.e("--H5PayInterface share error: ${e.message}")
            }
        }

        fun openPayAgreementByUrlTask(info: PayAgreementInfo, payInterface: H5PayInterface) {
            LogUtils.d("----H5PayInterface openPayAgreement == ")
            // An empty or missing title is passed as the literal "auto_get_title".
            val title = if (TextUtils.isEmpty(info.title)) "auto_get_title" else info.title
            WebActivity.start(payInterface.mContext, info.url, 0, title)
        }

        fun openH5LocalUrlTask(info: PayAgreementInfo, payInterface: H5PayInterface) {
            LogUtils.d("----H5PayInterface openH5LocalUrl == ")
            // The page path is appended to a fixed origin followed by "&isNativeBack=1", so
            // info.url is expected to carry a query already: "/p?id=1" becomes origin +
            // "/p?id=1&isNativeBack=1".
            val url = "https://h5.vendor.example" + info.url + "&isNativeBack=1"
            WebActivity.start(payInterface.mContext, url)
        }

        fun openHmAppDeepLinkTask(json: String, payInterface: H5PayInterface) {
            try {
                val info: HmAppDeepLinkInfo? = GsonUtils.fromJson(json, HmAppDeepLinkInfo::class.java)
                val deepLink = info?.deeplink
                // A missing payload, a missing deeplink or an empty one is logged and ignored.
                if (TextUtils.isEmpty(deepLink)) {
                    LogUtils.e("--H5PayInterface openHmAppDeepLink deeplink is empty")
                    return
                }
                val normalizedDeepLink = deepLink!!.replace("HMYDN://", "HMYDN:/", true)
                NavigationUtils.openDeeplinkWithParams(payInterface.mContext, normalizedDeepLink, null, NoopAction)
            } catch (e: Exception) {
                LogUtils.e("--H5PayInterface openHmAppDeepLink error: ${e.message}")
            }
        }

        fun openMembershipTask(json: String, payInterface: H5PayInterface) {
            LogUtils.d("--H5PayInterface openMembershipPage == $json")
            // A user id of -1 sends the user to login, and the payload is not decoded.
            if (UserManager.getUserId() == -1L) {
                LoginPhoneActivity.start(HmApp.getInstance().currentActivity, "", false, false, false)
                return
            }
            val info = GsonUtils.fromJson(json, MemberH5Info::class.java)
            MemberPayActivity.start(payInterface.mContext, 12, info.nextMembershipLevel)
        }

        fun thirdPartyTask(json: String, payInterface: H5PayInterface) {
            LogUtils.d("--H5PayInterface thirdParty == $json")
            // Declared outside the try so the catch can reuse whatever fallback was decoded; if
            // decoding fails first, it is still "" and openUrl shows its toast.
            var fallbackUrl = ""
            try {
                val thirdPartyInfo = GsonUtils.fromJson(json, ThirdPartyInfo::class.java)
                // skuInfo is a nested JSON string; its ecommerceDefaultUrl is used when url is
                // empty or when the direct ACTION_VIEW launch throws.
                val skuInfo: ThirdBuyInfo? = GsonUtils.fromJson(thirdPartyInfo.skuInfo, ThirdBuyInfo::class.java)
                val url = thirdPartyInfo.url
                fallbackUrl = skuInfo?.ecommerceDefaultUrl ?: ""
                if (TextUtils.isEmpty(url)) {
                    payInterface.openUrl(fallbackUrl)
                } else {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    payInterface.mContext.startActivity(intent)
                }
            } catch (e: Exception) {
                payInterface.openUrl(fallbackUrl)
            }
        }
    }

    /**
     * Calls `window.$app.<method>` in the page, passing the share channel, activity id
     * and, for failures, the reason as a JSON object.
     */
    internal fun notifyActivityShare(
        method: String,
        shareChannel: String,
        activityId: String?,
        reason: String? = null
    ) {
        // The reason key is added only when a reason is given, so only failure notifications carry
        // it.
        val args = if (reason != null) {
            mapOf(
                "reason" to reason,
                "share_channel" to shareChannel,
                "activityId" to activityId
            )
        } else {
            mapOf(
                "share_channel" to shareChannel,
                "activityId" to activityId
            )
        }
        val body = GsonUtils.toJson(args)
        LogUtils.d("--H5PayInterface $method == $body")
        // The script runs in a self-invoking function that checks window.$app.<method> is a
        // function, calls it with the JSON body as an object literal and returns a JSON status
        // string; ${'$'} emits a literal $ that Kotlin would otherwise read as a template.
        val script = """
            (function(){
              try {
                var app = window.${'$'}app;
                var fn = app && app.$method;
                if (typeof fn !== 'function') {
                  return JSON.stringify({ok:false, error:'window.${'$'}app.$method is not a function'});
                }
                fn($body);
                return JSON.stringify({ok:true});
              } catch (e) {
                return JSON.stringify({ok:false, error: (e && e.message) ? String(e.message) : String(e)});
              }
            })()
        """.trimIndent()
        // Posted because evaluateJavascript must run on the UI thread; the page's status string is
        // only logged, and a missing method does not throw on the native side.
        handler.post {
            try {
                webView.evaluateJavascript(script) { result ->
                    LogUtils.d("--H5PayInterface $method result == $result")
                }
            } catch (e: Exception) {
                LogUtils.e("--H5PayInterface $method error: ${e.message}")
            }
        }
    }

    private fun onConfirmPay(h5PayInfo: H5PayInfo, callback: String) {
        // sourceTag is overwritten only for shop purchases with a non-empty goodsPath.
        val goodsPath = h5PayInfo.goodsPath ?: ""
        if (h5PayInfo.fromShop && !TextUtils.isEmpty(goodsPath)) {
            PayCenter.sourceTag = goodsPath
        }
        // For example, fromShop true, isWechat false, specId null and payId 88 give type=4,
        // payWay=2, specId="" and skuId=88.
        val statMap: LinkedHashMap<String, String> = LinkedHashMap()
        statMap["type"] = if (h5PayInfo.fromShop) "4" else "3"
        statMap["payWay"] = if (h5PayInfo.isWechat) "1" else "2"
        statMap["specId"] = h5PayInfo.specId ?: ""
        statMap["skuId"] = h5PayInfo.payId.toString()

        // The click report comes before payment, and doPay does not repeat it.
        EventReporter.reportWithParams(ReportEvent.A_PAY_CENTER_CLICK, statMap)
        doPay(h5PayInfo, callback)
    }

    /**
     * Internal so the retry tasks can start payment again without sending the click report from
     * onConfirmPay.
     */
    internal fun doPay(h5PayInfo: H5PayInfo, callback: String) {
        // Rebuilt with the same rules as in onConfirmPay, because the success and failure
        // runnables receive this map.
        val statMap: LinkedHashMap<String, String> = LinkedHashMap()
        statMap["type"] = if (h5PayInfo.fromShop) "4" else "3"
        statMap["payWay"] = if (h5PayInfo.isWechat) "1" else "2"
        statMap["specId"] = h5PayInfo.specId ?: ""
        statMap["skuId"] = h5PayInfo.payId.toString()

        // These values, including WebPayFragment.payType, are read once here, so later changes to
        // that shared value do not affect this payment's callbacks.
        val price = FormatUtils.formatPrice(h5PayInfo.payPrice)
        val value = h5PayInfo.value
        val activityId = h5PayInfo.cardGroupId
        val tag = WebPayFragment.payType
        // A null scene becomes the string "null" here, while the VIP branch passes "" for it.
        val scene = h5PayInfo.scene.toString()
        // A source of exactly "VIP" uses startRechargePay; cardGroupId must be non-null on this
        // path because of the non-null assertion.
        if (TextUtils.equals(h5PayInfo.source, "VIP")) {
            PayCenter.startRechargePay(
                channel = if (h5PayInfo.isWechat) "WECHAT_PAY" else "ALIPAY",
                accountId = h5PayInfo.payId,
                productId = h5PayInfo.payPrice,
                amount = activityId!!,
                tag = h5PayInfo.scene ?: "",
                isContract = h5PayInfo.isSubscription == "1",
                payResult = object : PayResultCallback {
                    override fun onCdkSuccess(
                        orderId: String?,
                        queryOrderResult: QueryOrderResult?
                    ) {

                    }

                    override fun onSuccess(orderId: String?) {
                        // The result is posted to the main thread; the last argument is 0 on this
                        // path and 1 on the startPay path, so the runnables can tell the two
                        // apart.
                        handler.post(PaySuccessRunnable(
                            statMap, price, orderId,
                            h5PayInfo, tag, value,
                            callback, this@H5PayInterface, 0
                        ))
                    }

                    // The extra string is dropped and handled like the single-argument success.
                    override fun onSuccess(orderId: String?, extra: String?) {
                        onSuccess(orderId)
                    }

                    override fun onFailed(err: Int, orderId: String?) {
                        LogUtils.d("--H5PayInterface Pay failed code = $err, msg = $orderId")
                        handler.post(H5PayFailRunnable(
                            statMap, err, orderId,
                            h5PayInfo, this@H5PayInterface,
                            tag, value, callback, 0
                        ))
                    }
                }
            )
        } else {
            // The scene string goes in as userId, the payType tag as productType, and from is
            // always 11; a null specId is passed as "null" because of toString.
            PayCenter.startPay(
                isContract = TextUtils.equals(h5PayInfo.isSubscription, "1"),
                userId = scene,
                isWechat = h5PayInfo.isWechat,
                productType =  tag,
                payId = h5PayInfo.payId,
                payAmount =  h5PayInfo.payPrice,
                from = 11,
                couponId = activityId,
                payResult = object : PayResultCallback {
                    override fun onCdkSuccess(
                        orderId: String?,
                        queryOrderResult: QueryOrderResult?
                    ) {
                        LogUtils.d("--H5PayInterface Pay success")
                        // A CDK result uses PaySuccessRunnable2, which also receives the order
                        // query result and takes no path flag.
                        handler.post(PaySuccessRunnable2(
                            statMap, price, orderId,
                            h5PayInfo, tag, value,
                            queryOrderResult, callback,
                            this@H5PayInterface
                        ))
                    }

                    override fun onSuccess(orderId: String?) {
                        LogUtils.d("--H5PayInterface Pay success")
                        handler.post(PaySuccessRunnable(
                            statMap, price, orderId,
                            h5PayInfo, tag, value,
                            callback, this@H5PayInterface, 1
                        ))
                    }

                    override fun onSuccess(orderId: String?, extra: String?) {
                        onSuccess(orderId)
                    }

                    override fun onFailed(err: Int, orderId: String?) {
                        LogUtils.d("--H5PayInterface Pay failed code = $err, msg = $orderId")
                        handler.post(H5PayFailRunnable(
                            statMap, err, orderId,
                            h5PayInfo, this@H5PayInterface,
                            tag, value, callback, 1
                        ))
                    }

                },
                cdkBuy = h5PayInfo.cdkBuy,
                isQuick = h5PayInfo.fromShop,
                specId = h5PayInfo.specId.toString(),
                pushData = h5PayInfo.supplierCode ?: ""
            )
        }
    }
}
