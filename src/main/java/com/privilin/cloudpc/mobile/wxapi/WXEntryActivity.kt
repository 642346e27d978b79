/*
 * Runs WeChat payment, pre-entrust signing, mini program launches, shares, a subscription launch
 * and OAuth login from one activity, and receives WeChat's answers to them. A companion starter
 * stores the request data, the result callback and a mode code in static fields, then starts the
 * activity. onCreate reads the mode, shows or hides a loading panel, and 100 ms later
 * startCreateApi picks the sender for that mode. When WeChat itself opens the activity with an
 * answer, the intent goes to handleIntent instead, which calls onReq or onResp; these report to
 * the stored callbacks and close the screen. The static fields outlive each instance, so a starter
 * must set them before the launch.
 */
package com.privilin.cloudpc.mobile.wxapi

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.LaunchWechatData
import com.privilin.cloudpc.android.network.entity.NewLaunchWechatData
import com.privilin.cloudpc.android.network.entity.PreEntrustWebData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.WechatData
import com.privilin.cloudpc.android.network.entity.WxAndAlipayInfo
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayLaunchParams
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.ShareUtil
import com.privilin.cloudpc.android.utils.StringResultCallback
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

class WXEntryActivity : FragmentActivity(), IWXAPIEventHandler {
    /**
     * Rebuilt by each sender with that mode's app id; onNewIntent needs it to be non-null, so an
     * answer delivered to a running instance is handled only after a sender or the callback branch
     * of onCreate has set it.
     */
    private var wxapi: IWXAPI? = null
    /**
     * Set only after oauthLogin sends its request and cleared by onResume, so the retry panel
     * appears once per sent login request.
     */
    var isOpenWechatLogin = false

    /**
     * Chooses between two paths: a launch made by a companion starter sends a request after a 100
     * ms delay, while a launch by WeChat with its answer hands the intent to the SDK at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)

        // 无待支付数据时，表示由微信回调拉起此界面; an intent WeChat started with its answer (its
        // token set) is such a callback in every mode.
        val isEmpty: Boolean = isPay == SHOW_WECHAT_PAY_LOADING && extraData == null &&
                payCallback == null ||
                intent?.getStringExtra(ConstantsAPI.Token.WX_TOKEN_KEY) == ConstantsAPI.Token.WX_TOKEN_VALUE_MSG
        val findViewById = findViewById<LinearLayout>(R.id.ll_loading)
        // The login screen keeps this panel hidden and relies on the separate ll_login_loading
        // panel, which onResume shows.
        if (isPay == SHOW_LOGIN_LOADING) { // 是登录的等待界面
            findViewById.visibility = View.GONE
        } else {
            // Only pay (0) and pre-pay (6) launches show the panel; both of its buttons simply
            // close the screen, so any callback that has not yet been called gets no result from
            // them.
            if (!isEmpty && (isPay == SHOW_WECHAT_PAY_LOADING || isPay == SHOW_WECHAT_PRE_PAY_LOADING)) {
                findViewById.visibility = View.VISIBLE
                findViewById.findViewById<View>(R.id.btn_left)
                    .setOnClickListener { finish() }
                findViewById.findViewById<View>(R.id.btn_right)
                    .setOnClickListener { finish() }
            } else {
                findViewById.visibility = View.GONE
            }
        }

        if (!isEmpty) {
            // The delayed post runs startCreateApi after the layout is attached; the !! fails if
            // the layout lacks tv_loading_msg.
            findViewById<TextView>(R.id.tv_loading_msg)!!.postDelayed({ startCreateApi() }, 100)
        } else {
            val info: WxAndAlipayInfo? = UserManager.INSTANCE.wxAndAlipayInfo
            // Uses the configured WeChat app id when it is present and not empty, otherwise the
            // fixed fallback id, the same choice that oauthLogin makes.
            wxapi = WXAPIFactory.createWXAPI(
                this,
                if (info != null && !TextUtils.isEmpty(info.wxAppId)) info.wxAppId else "YOUR_WECHAT_APP_ID",
                true
            )
            val intent = intent
            if (intent != null && wxapi != null) {
                wxapi!!.handleIntent(intent, this)
            }
        }
    }

    /**
     * Clears only the request payloads; isPay, payCallback, preEntrustWebData and the login fields
     * stay set until a starter replaces them.
     */
    override fun onDestroy() {
        LogUtils.d("--wxapi onDestroy , this  = $this")
        extraData = null
        launchWxData = null
        taskLaunchWxData = null
        super.onDestroy()
    }

    /**
     * Answers that reach an instance which is already running arrive here; without a wxapi from an
     * earlier sender they are dropped.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.d("--wxapi onNewIntent  intent= $intent, this  = $this")
        if (intent != null && wxapi != null) {
            wxapi!!.handleIntent(intent, this)
        }
    }

    /**
     * In pre-pay mode any request coming back from WeChat is taken as a finished signing and
     * reported as success with an empty string; in every mode the screen then closes.
     */
    override fun onReq(req: BaseReq?) {
        LogUtils.d("--wxapi onReq BaseReq = $req, this  = $this")
        if (isPay == SHOW_WECHAT_PRE_PAY_LOADING) {
            payCallback?.onSuccess("")
        }
        finish()
    }

    @SuppressLint("DefaultLocale")
    override fun onResp(resp: BaseResp?) {
        LogUtils.d("--wxapi onResp test BaseResp = $resp, this  = $this")
        if (resp is SendMessageToWX.Resp) {
            // 处理分享回调
            val shareResp = resp
            LogUtils.d("--wxapi onResp 微信分享回调，errCode = " + shareResp.errCode)

            // 获取分享目标和回调
            val shareTarget = ShareUtil.shareTarget
            val shareCallback = ShareUtil.callback

            // A success passes only the share target; a cancel or any other code goes to onResult
            // with a text, either the cancel message or the error code.
            when (shareResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    shareCallback?.onSuccess(shareTarget)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    shareCallback?.onResult(shareTarget, "用户取消")
                }
                else -> {
                    shareCallback?.onResult(shareTarget, "错误码: " + shareResp.errCode)
                }
            }
            finish()
            return
        }
        val resptype: Int? = resp?.type
        when (resptype) {
            // 微信支付
            RETURN_MSG_TYPE_PAY -> {
                handlePayResp(resp)
                finish()
            }
            RETURN_MSG_TYPE_LAUNCH -> {
                // 是否支付成功
                val launchResp = resp as WXLaunchMiniProgram.Resp
                handlePayResp(resp)
                finish()
            }

            // Only success, user cancel and denied auth reach the callback; any other error code
            // closes the screen without telling the caller.
            RETURN_MSG_TYPE_LOGIN -> {
                val authResp = resp as SendAuth.Resp
                when (authResp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // The caller gets the one-time auth code together with the state that was
                        // sent, so it can match the answer to its request.
                        wechatLoginResult?.onSuccess(authResp.code, authResp.state)
                        finish()
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        wechatLoginResult?.onFailed(StringUtils.getString(R.string.user_cancel, null))
                        finish()
                    }
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                        wechatLoginResult?.onFailed(StringUtils.getString(R.string.wechat_cancel, null))
                        finish()
                    }
                    else -> {
                        finish()
                    }
                }
            }
            RETURN_MSG_TYPE_SUBSCRIBE_MESSAGE -> {
                // 订阅回调
                val subscribeMsgResp = resp as SubscribeMessage.Resp
                // The screen stays open until the subscription call returns, and it closes on
                // success and on failure alike; the result itself is not passed to any callback.
                lifecycleScope
                    .launch {
                        when (val result = NetworkApiImpl.getOneTimeSubscribeCallback(subscribeMsgResp.openId, subscribeMsgResp.templateID, subscribeMsgResp.action, subscribeMsgResp.scene, subscribeMsgResp.reserved)) {
                            is ApiResult.Success -> finish()
                            is ApiResult.Failure -> finish()
                        }
                    }
            }
            else -> {}
        }
    }

    /**
     * Dispatches on the static mode. A value outside 0 to 7, which startTaskLaunchMini can store,
     * matches no branch, so nothing is sent and the screen stays open.
     */
    private fun startCreateApi() {
        when (isPay) {
            SHOW_WECHAT_PAY_LOADING -> {
                createApiPay()
            }
            SHOW_WECHAT_LAUNCH_LOADING -> {
                createApiLaunchMimi()
            }
            SHOW_WECHAT_TASK_LOADING -> {
                createShareApiLaunchMimi()
            }
            SHOW_WECHAT_SHARE_MINI_LOADING -> {
                shareWXMiniProgram()
            }
            SHOW_WECHAT_SHARE_ARTICLE_LOADING -> {
                shareArticle()
            }
            SHOW_WECHAT_SUBSCRIBE_MESSAGE_LOADING -> {
                subscribeMessage()
            }
            SHOW_WECHAT_PRE_PAY_LOADING -> {
                createApiSubPay()
            }
            SHOW_LOGIN_LOADING -> {
                oauthLogin()
            }
        }
    }


    /**
     * Maps the SDK error code to the app's own codes: ERR_OK gives onSuccess(""), user cancel
     * -104, auth denied -105, unsupported -106 and every other code -107. The message comes from
     * PayCenter for every failure, and a null answer reports nothing.
     */
    private fun handlePayResp(resp: BaseResp?) {
        LogUtils.d("--wxapi handleResp type = " + resp?.type + " code = " + resp?.errCode + ", errStr = " + resp?.errStr + ", this = " + this)
        resp?.let {
            val code = resp.errCode
            val errMsg = resp.errStr
            val errMessage = PayCenter.getErrorMessage(code, errMsg)
            when (code) {
                BaseResp.ErrCode.ERR_OK -> {
                    payCallback?.onSuccess("")
                }

                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    payCallback?.onFailed(-104, errMessage)
                }

                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    payCallback?.onFailed(-105, errMessage)
                }

                BaseResp.ErrCode.ERR_UNSUPPORT -> {
                    payCallback?.onFailed(-106, errMessage)
                }

                else -> {
                    payCallback?.onFailed(
                        -107,
                        errMessage
                    )
                }
            }
        }

    }

    /**
     * Missing data or an empty app id reports -101 and closes. Once the request is sent, the
     * screen stays open behind the loading panel until onResp delivers the result.
     */
    private fun createApiPay() {
        if (extraData == null || TextUtils.isEmpty(extraData?.appid)) {
            payCallback?.onFailed(
                -101,
                "Param is null or empty"
            )
            finish()
            return
        }
        if (extraData != null) {
            // Registering the app id before sendReq lets the SDK accept this request under the
            // merchant's app id.
            wxapi = WXAPIFactory.createWXAPI(this, extraData?.appid, true)
            if (wxapi != null) {
                wxapi?.registerApp(extraData?.appid)
            }
        }
        LogUtils.d("--wxapi createApiPay = $wxapi, this = $this")
        if (wxapi == null) {
            payCallback?.onFailed(-103, "Wechat api is null")
            finish()
        } else {
            LogUtils.d("--wxapi createApiPay = $wxapi, this = $this")
            // Every PayReq field is copied unchanged from the server's prepay data, and the
            // signature covers these values, so none of them can be altered here.
            val request = PayReq()
            extraData?.also {
                request.appId = it.appid
                request.prepayId = it.prepayId
                request.partnerId = it.partnerId
                request.packageValue = it.packageVal
                request.nonceStr = it.nonceStr
                request.timeStamp = it.timestamp
                request.sign = it.sign
                wxapi?.sendReq(request)
            }
        }

    }

    /**
     * Null data or an empty appId closes the screen without calling payCallback. Any request that
     * is sent leaves the screen open, and onReq later reports success.
     */
    private fun createApiSubPay() {
        if (preEntrustWebData == null || TextUtils.isEmpty(preEntrustWebData?.appId)) {
            LogUtils.d("--wxapi createApiSubPay--微信支付返回")
            finish()
            return
        }
        wxapi = WXAPIFactory.createWXAPI(this, preEntrustWebData?.appId, true)
        if (wxapi != null) {
            wxapi?.registerApp(preEntrustWebData?.appId)
        }
        LogUtils.d("--wxapi createApiSubPay = $wxapi, this = $this")
        if (wxapi == null) {
            payCallback?.onFailed(-103, "Wechat api is null")
            finish()
            return
        }

        // 调用小程序
        if (TextUtils.isEmpty(preEntrustWebData?.miniprogramUsername) || TextUtils.isEmpty(preEntrustWebData?.miniprogramPath)) {
            // With no mini program user name or path, signing goes through a business web view of
            // type 12 that carries the pre-entrust id; otherwise the release build of the given
            // mini program is opened at the given path.
            val request = WXOpenBusinessWebview.Req()
            request.businessType = 12
            val data = HashMap<String, String?>()
            data["pre_entrustweb_id"] = preEntrustWebData?.preEntrustWebId
            request.queryInfo = data
            wxapi?.sendReq(request)
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName =
                preEntrustWebData?.miniprogramUsername ?: "" // 填小程序原始 id
            req.path = preEntrustWebData?.miniprogramPath ?: "" //拉起小程序页面路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
            wxapi?.sendReq(req)
        }

    }

    /**
     * App id, user name and scene must all be set, or -101 is reported. The screen closes right
     * after sending, so the answer comes back to a new instance by way of the token check in
     * onCreate.
     */
    private fun createApiLaunchMimi() {

        if (launchWxData == null || TextUtils.isEmpty(launchWxData!!.appId)
            || TextUtils.isEmpty(launchWxData!!.userName)
            || TextUtils.isEmpty(launchWxData!!.scene)
        ) {
            payCallback?.onFailed(-101, "Param is null or empty")
            finish()
            return
        }
        wxapi = WXAPIFactory.createWXAPI(this, launchWxData!!.appId)
        if (wxapi != null) {
            wxapi!!.registerApp(launchWxData!!.appId)
        }
        LogUtils.d("--wxapi  launchWxData = $wxapi, this = $this")
        if (wxapi == null) {
            payCallback?.onFailed(-103, "Wechat api is null")
            finish()
        }

        val req = WXLaunchMiniProgram.Req()
        req.userName = launchWxData!!.userName // 填小程序原始 id
        // For example, scene "abc" gives the path "?scene=abc&device=mobile".
        req.path = "?scene=" + launchWxData!!.scene + "&device=mobile" //拉起小程序页面路径
        // The literal begins with "https:", not "http:", so this test is false and the release
        // build is opened; the same test recurs in each mini program sender.
        req.miniprogramType = if ("https://api.service.example".startsWith("http:")) {
            WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW // 可选打开 开发版，体验版和正式版
        } else {
            WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
        }
        wxapi?.sendReq(req)
        finish()
    }

    /**
     * Requires the app id, user name and path, or reports -101. The mini program page is fixed and
     * only the task id varies.
     */
    private fun createShareApiLaunchMimi() {
        if (taskLaunchWxData == null || TextUtils.isEmpty(taskLaunchWxData?.appId)
            || TextUtils.isEmpty(taskLaunchWxData?.userName)
            || TextUtils.isEmpty(taskLaunchWxData?.path)
        ) {
            payCallback?.onFailed(-101, "Param is null or empty")
            finish()
            return
        }
        wxapi = WXAPIFactory.createWXAPI(this, taskLaunchWxData?.appId)
        LogUtils.d("--wxapi  launchWxData = $wxapi, this = $this")
        if (wxapi == null) {
            payCallback?.onFailed(-103, "Wechat api is null")
            finish()
        } else {
            taskLaunchWxData?.also {
                val req = WXLaunchMiniProgram.Req()
                req.userName = it.userName // 填小程序原始 id
                // For example, taskId 42 gives "pages/bindWx/bindWx?scene=user_task_42".
                req.path = "pages/bindWx/bindWx" + "?scene=user_task_" + it.taskId //拉起小程序页面路径
                req.miniprogramType = if ("https://api.service.example".startsWith("http:")) {
                    WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW // 可选打开 开发版，体验版和正式版
                } else {
                    WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                }
                wxapi?.sendReq(req)
                finish()
            }
        }
    }

    /**
     * Shares a mini program card into a chat. A null payload closes the screen silently, and no
     * result is passed to payCallback on any path.
     */
    private fun shareWXMiniProgram() {
        if (taskLaunchWxData == null) {
            finish()
            return
        }

        taskLaunchWxData?.run {
            val wXMiniProgramObject = WXMiniProgramObject().apply {
                webpageUrl = "https://www.qq.com"
                userName = this@run.userName
                // For example, path "pages/a" with taskId 7 gives "pages/a?scene=user_task_7".
                path = this@run.path + "?scene=user_task_" + this@run.taskId
                miniprogramType = if ("https://api.service.example".startsWith("http:")) {
                    WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW // 可选打开 开发版，体验版和正式版
                } else {
                    WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                }
            }

            wxapi = WXAPIFactory.createWXAPI(this@WXEntryActivity, this@run.appId)
            val msg = WXMediaMessage(wXMiniProgramObject).apply {
                title = StringUtils.getString(R.string.task_share_title, null)
                description = StringUtils.getString(R.string.task_share_title, null)
                val bitmap = BitmapFactory.decodeResource(HmApp.instance.resources, R.drawable.task_share_icon)
                // The source bitmap is recycled as soon as the 200x200 copy exists; only the
                // scaled copy is turned into the thumbnail bytes.
                val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true)
                bitmap.recycle()
                thumbData =  Util.bmpToByteArray(thumbBitmap, true) //压缩图片
            }

            val req = SendMessageToWX.Req().apply {
                // The transaction is the localized share title, so it is the same text for every
                // share of this kind.
                transaction =  StringUtils.getString(R.string.task_share_title, null)// transaction字段用于唯一标识一个请求(必填)
                scene = SendMessageToWX.Req.WXSceneSession //分享场景
                this.message = msg
            }

            if (wxapi?.sendReq(req) == null) {
                finish()
            }

            finish()
        }
    }

    /**
     * Shares a web page to Moments using the payload's url, title and description, with the
     * launcher icon scaled to 150x150 as the thumbnail.
     */
    private fun shareArticle() {
        //  分享网页
        if (taskLaunchWxData == null) {
            finish()
        }

        taskLaunchWxData?.run {
            wxapi = WXAPIFactory.createWXAPI(this@WXEntryActivity, this@run.appId)
            val webPage = WXWebpageObject().apply {
                webpageUrl = this@run.url // 链接
            }

            val msg = WXMediaMessage(webPage).apply {
                title = this@run.title // 标题
                description = this@run.description // 描述
                val bmp = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                val bitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true)
                bmp.recycle()
                thumbData =  Util.bmpToByteArray(bitmap, true) //压缩图片
            }

            val req = SendMessageToWX.Req().apply {
                // buildTransaction adds the current milliseconds, for example "webpage1700", so
                // each share gets a different transaction.
                transaction =  buildTransaction("webpage")// transaction字段用于唯一标识一个请求(必填)
                message = msg
                scene = SendMessageToWX.Req.WXSceneTimeline //分享场景
            }

            wxapi?.sendReq(req)
            finish()
        }
    }

    /**
     * Despite the mode name, this opens the release build of a mini program page; the subscription
     * answer itself is handled in onResp.
     */
    private fun subscribeMessage() {
        // A null payload just closes the screen. Empty fields report -101 and close the screen
        // without sending a request.
        val wxapply = taskLaunchWxData
        if (wxapply != null) {
            if (TextUtils.isEmpty(wxapply.appId)
                || TextUtils.isEmpty(taskLaunchWxData?.userName)
                || TextUtils.isEmpty(taskLaunchWxData?.path)
            ) {
                payCallback?.onFailed(
                    -101,
                    "Param is null or empty"
                )
                finish()
                return
            }
            wxapi = WXAPIFactory.createWXAPI(this, wxapply.appId)
            LogUtils.d("--wxapi  launchWxData = $wxapi, this = $this")
            if (wxapi == null) {
                payCallback?.onFailed(-103, "Wechat api is null")
                finish()
            } else {
                val req = WXLaunchMiniProgram.Req()
                req.userName = wxapply.userName // 填小程序原始 id
                // For example, taskId 5 gives "pages/interest/interest?scene=user_task_5".
                req.path = "pages/interest/interest" + "?scene=user_task_" + wxapply.taskId //拉起小程序页面路径
                req.miniprogramType = if ("https://api.service.example".startsWith("http:")) {
                    WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW // 可选打开 开发版，体验版和正式版
                } else {
                    WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                }
                wxapi?.sendReq(req)
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Reports the login event with type "4", then sends a SendAuth request. The screen stays open
     * after sending; onResume shows the retry panel and onResp delivers the result.
     */
    fun oauthLogin() {
// 1. 上报业务日志
        val params = mapOf("type" to "4")
        EventReporter.reportWithParams(ReportEvent.LOGIN_3RD_TRANS, params)

// 2. 优先使用配置的微信AppId
        val info = UserManager.INSTANCE.wxAndAlipayInfo
        val wxAppId = if (info != null && !TextUtils.isEmpty(info.wxAppId)) {
            LogUtils.d("oauthLogin(): 使用配置的微信AppId: ${info.wxAppId}")
            info.wxAppId
        } else {
            LogUtils.w("oauthLogin(): WxAndAlipayInfo为空或wxAppId为空，使用默认AppId: YOUR_WECHAT_APP_ID")
            "YOUR_WECHAT_APP_ID" // 默认值
        }

// 3. 创建微信API并发起登录
        try {
            wxapi = WXAPIFactory.createWXAPI(this, wxAppId, true)
            val req = SendAuth.Req()
            // The null fallbacks apply only when the login fields were never set, because the
            // companion oauthLogin always stores non-null values.
            req.scope = wechatScope ?: "snsapi_userinfo"
            req.state = wechatState ?: "wechat_sdk_demo_test"

            // 4. 发送请求并检查结果
            if (wxapi != null) {
                wxapi?.sendReq(req)
                isOpenWechatLogin = true
                LogUtils.d("oauthLogin(): 微信登录请求已发送")
            } else {
                LogUtils.e("oauthLogin(): wxapi创建失败")
                wechatLoginResult?.onFailed(StringUtils.getString(R.string.wechat_cancel, null))
                finish()
            }
        } catch (e: Exception) {
            LogUtils.e("oauthLogin(): 微信登录异常", e)
            wechatLoginResult?.onFailed(StringUtils.getString(R.string.wechat_cancel, null))
            finish()
        }
    }

    /**
     * A null type gives the milliseconds alone; for example, "webpage" at 1000 ms gives
     * "webpage1000".
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    /**
     * When the user comes back from WeChat without an answer, the login panel is shown after 100
     * ms and its button closes the screen. The first onResume runs before the delayed oauthLogin
     * sets the flag, so it shows nothing.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d("--wxapi onResume")
        if (isOpenWechatLogin && isPay == SHOW_LOGIN_LOADING) {
            isOpenWechatLogin = false
            findViewById<LinearLayout>(R.id.ll_login_loading)!!.postDelayed(
                {
                    findViewById<LinearLayout>(R.id.ll_login_loading)!!.visibility = View.VISIBLE
                }, 100L
            )
            findViewById<LinearLayout>(R.id.ll_login_loading)!!.findViewById<View>(R.id.btn_again)
                .setOnClickListener { finish() }
        }
    }

    companion object {
        /**
         * Mode codes stored in isPay; onCreate and startCreateApi compare against them to choose
         * the panel and the sender.
         */
        const val SHOW_WECHAT_PAY_LOADING = 0
        const val SHOW_WECHAT_LAUNCH_LOADING = 1
        const val SHOW_WECHAT_TASK_LOADING = 2
        const val SHOW_WECHAT_SHARE_MINI_LOADING = 3
        const val SHOW_WECHAT_SHARE_ARTICLE_LOADING = 4
        const val SHOW_WECHAT_SUBSCRIBE_MESSAGE_LOADING = 5
        const val SHOW_WECHAT_PRE_PAY_LOADING = 6
        const val SHOW_LOGIN_LOADING = 7

        /**
         * Compared with BaseResp.type in onResp to route each answer.
         */
        const val RETURN_MSG_TYPE_PAY = 5
        const val RETURN_MSG_TYPE_LAUNCH = 19
        const val RETURN_MSG_TYPE_SUBSCRIBE_MESSAGE = 18
        const val RETURN_MSG_TYPE_LOGIN = 1

        /**
         * 当前界面的任务状态
         */
        private var isPay = 0

        /**
         * 微信支付所需要用到的参数
         */

        private var extraData: WechatData? = null

        /**
         * Set by startSubPay and read by createApiSubPay; onDestroy does not clear it.
         */
        private var preEntrustWebData: PreEntrustWebData? = null

        /**
         * 微信支付状态回调对象
         */
        private var payCallback: PayResultCallback? = null

        /**
         * Shared by the task, share-mini, share-article and subscribe modes; each sender reads the
         * fields it needs from it.
         */
        private var taskLaunchWxData: NewLaunchWechatData? = null

        /**
         * 微信启动小程序的数据
         */
        var launchWxData: LaunchWechatData? = null

        /**
         * 微信登录结果的回调
         */
        private var wechatLoginResult: StringResultCallback? = null
        /**
         * The state and scope are placed in the SendAuth request; the state is returned to the
         * caller with the auth code.
         */
        private var wechatState: String? = null
        private var wechatScope: String? = null

        /**
         * Records the pre-entrust data as a JSON payload tagged "wechat_pre_entrust" in
         * PayLaunchParams, then stores the data and the callback and opens the screen in pre-pay
         * mode.
         */
        fun startSubPay(
            context: Context,
            data: PreEntrustWebData,
            payResult: PayResultCallback
        ) {
            try {
                val jsonObject = JSON.parseObject(JSON.toJSONString(data)) ?: JSONObject()
                val payload = JSONObject().apply {
                    put("channel", "wechat_pre_entrust")
                    put("preEntrustWebData", jsonObject)
                }
                PayLaunchParams.rememberPending(payload.toJSONString())
            } catch (t: Throwable) {
                LogUtils.eTag("PaySdkLaunchParams", "rememberWechatPreEntrust error", t)
            }
            preEntrustWebData = data
            payCallback = payResult
            isPay = SHOW_WECHAT_PRE_PAY_LOADING
            val intent = Intent(context, WXEntryActivity::class.java)
            // NEW_TASK lets a non-Activity context, such as the application, start this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * The caller's type becomes the mode directly, so it must be one of the mode codes; the
         * data may be null, and each sender then closes or reports -101.
         */
        fun startTaskLaunchMini(
            context: Context,
            data: NewLaunchWechatData?,
            type: Int,
            payResult: PayResultCallback
        ) {
            isPay = type
            taskLaunchWxData = data
            payCallback = payResult
            val intent = Intent(context, WXEntryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Stores the login callback, state and scope and opens the screen in login mode; the
         * request itself is sent by the instance method of the same name.
         */
        fun oauthLogin(
            context: Context,
            state: String,
            scope: String,
            weResult: StringResultCallback
        ) {
            isPay = SHOW_LOGIN_LOADING
            wechatLoginResult = weResult
            wechatState = state
            wechatScope = scope
            val intent = Intent(context, WXEntryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }
}
