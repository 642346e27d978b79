/*
 * Sends WeChat SDK requests for the app: app payment, opening a mini program, and sharing a mini
 * program or a web page. Callers use the companion start methods, which store the request data,
 * the result callback and a mode number in companion fields and then start this activity. onCreate
 * posts startCreateApi, which reads the mode and builds and sends the matching request. The share
 * and launch paths finish right after sending, while the pay path stays open until WeChat calls
 * back through onNewIntent and onResp. Pay and mini-program responses are then mapped onto the
 * callback.
 */
package com.privilin.cloudpc.mobile.wxapi

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.network.entity.LaunchWechatData
import com.privilin.cloudpc.android.network.entity.NewLaunchWechatData
import com.privilin.cloudpc.android.network.entity.WechatData
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayLaunchParams
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.mobile.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.blankj.utilcode.util.StringUtils

class WXPayEntryActivity : FragmentActivity(), IWXAPIEventHandler {
    /**
     * Each request path creates this anew; onNewIntent can only pass WeChat's reply on while it is
     * non-null.
     */
    private var wxapi: IWXAPI? = null
    private val handler = object : android.os.Handler(Looper.getMainLooper()) {}

    companion object {
        /**
         * These fields carry the request from the start methods to the activity instance and
         * outlive it; onDestroy nulls the data fields, but payCallback and isPay stay until the
         * next start call overwrites them.
         */
        private var extraData: WechatData? = null
        private var payCallback: PayResultCallback? = null
        private var launchWxData: LaunchWechatData? = null
        private var taskLaunchWxData: NewLaunchWechatData? = null
        /**
         * Mode read by startCreateApi: 0 pay, 1 mini-program launch, 2 task mini-program launch, 3
         * mini-program share, 4 article share; any other value sends nothing.
         */
        private var isPay = 0

        fun startPay(context: Context, data: WechatData, payResult: PayResultCallback) {
            try {
                // The data is round-tripped through JSON to get an editable object, so the
                // signature can be masked, e.g. "sign":"abc" becomes "sign":"***" in the
                // remembered copy.
                val dataObj = JSON.parseObject(JSON.toJSONString(data)) ?: JSONObject()
                if (dataObj.containsKey("sign")) {
                    dataObj["sign"] = "***"
                }
                val rootObj = JSONObject().apply {
                    put("channel", "wechat")
                    put("wechatData", dataObj)
                }
                // Stored as {"channel":"wechat","wechatData":{...}}; a failure here is only
                // logged, so the payment still starts.
                PayLaunchParams.rememberPending(rootObj.toJSONString())
            } catch (e: Throwable) {
                LogUtils.eTag("PaySdkLaunchParams", "rememberWechat error", e)
            }
            // The fields must be set before startActivity, because the new instance reads them
            // rather than the intent.
            extraData = data
            payCallback = payResult
            isPay = 0
            val intent = Intent(context, WXPayEntryActivity::class.java)
            // Android needs this flag when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * A null or incomplete data object is not rejected here; createApiLaunchMimi reports it as
         * -101.
         */
        fun startLaunchMini(context: Context, data: LaunchWechatData?, payResult: PayResultCallback) {
            isPay = 1
            launchWxData = data
            payCallback = payResult
            val intent = Intent(context, WXPayEntryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startTaskLaunchMini(
            context: Context,
            data: NewLaunchWechatData?,
            type: Int,
            payResult: PayResultCallback
        ) {
            // type goes straight into isPay; startCreateApi acts on 0 to 4, the values of
            // WXEntryActivity's SHOW_ constants for pay, launch, task, mini-program and article share.
            isPay = type
            taskLaunchWxData = data
            payCallback = payResult
            val intent = Intent(context, WXPayEntryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private fun createApiPay() {
        // Without data or an appid the activity closes without calling the callback.
        if (extraData == null || TextUtils.isEmpty(extraData?.appid)) {
            LogUtils.d("--wxapi createApiPay--微信支付返回")
            finish()
            return
        }
        extraData?.run {
            wxapi = WXAPIFactory.createWXAPI(this@WXPayEntryActivity, appid, true)
            wxapi?.registerApp(appid)
        }
        LogUtils.d("--wxapi createApiPay = $wxapi, this = $this")
        // -103 tells the caller the SDK object could not be created.
        if (wxapi == null) {
            payCallback?.onFailed(-103, "Wechat api is null")
            finish()
            return
        }
        LogUtils.d("--wxapi createApiPay = $wxapi, this = $this")
        // The request is filled field by field from the stored data; the result arrives later
        // through onResp.
        val req = PayReq()
        extraData?.run {
            req.appId = appid
            req.prepayId = prepayId
            req.partnerId = partnerId
            req.packageValue = packageVal
            req.nonceStr = nonceStr
            req.timeStamp = timestamp
            req.sign = sign
            wxapi?.sendReq(req)

        }
    }

    private fun shareWXMiniProgram() {
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = "https://www.qq.com" // 兼容低版本的网页链接
        miniProgramObj.userName = taskLaunchWxData!!.userName // 小程序原始id
        // Example: path "pages/a" with taskId 7 gives "pages/a?scene=user_task_7".
        miniProgramObj.path = taskLaunchWxData!!.path + "?scene=user_task_" +  taskLaunchWxData!!.taskId // 小程序页面路径
        // The literal starts with "https:", so the test is false and the release type is used.
        miniProgramObj.miniprogramType =
            if ("https://pc-api.example".startsWith("http:")) WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW else WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// 正式版:0，测试版:1，体验版:2

        wxapi = WXAPIFactory.createWXAPI(this, taskLaunchWxData!!.appId)
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = StringUtils.getString(R.string.task_share_title, null)     // 小程序消息title
        msg.description = StringUtils.getString(R.string.task_share_title, null) // 小程序消息desc

        val bitmap = BitmapFactory.decodeResource(HmApp.instance.resources, R.drawable.task_share_icon)
        // Only the 200x200 copy is sent, so the full-size bitmap is recycled right after scaling.
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true)
        bitmap.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true) // 小程序消息封面图片

        val req: SendMessageToWX.Req = SendMessageToWX.Req()
        req.transaction = StringUtils.getString(R.string.task_share_title, null)
        // Session scene sends the card to a chat rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg

        wxapi?.sendReq(req)
        finish()

    }

    private fun shareArticle() {
        val data = taskLaunchWxData ?: return
        wxapi = WXAPIFactory.createWXAPI(this, data.appId)
        val textObj = WXWebpageObject()
        textObj.webpageUrl = data.url
        val msg = WXMediaMessage(textObj)
        msg.title = data.title
        msg.description = data.description

        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        // Timeline scene posts the web page to the user's timeline.
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        wxapi?.sendReq(req)
        finish()

    }

    /**
     * Example: "webpage" gives "webpage" followed by the current millisecond count; null gives the
     * count alone.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    private fun createApiLaunchMimi() {
        // appId, userName and scene must all be non-empty, otherwise the caller gets -101.
        if (launchWxData == null || TextUtils.isEmpty(launchWxData!!.appId) || TextUtils.isEmpty(
                launchWxData?.userName
            )
            || TextUtils.isEmpty(launchWxData?.scene)
        ) {
            payCallback?.onFailed(-101, "Param is null or empty")
            finish()
            return
        }
        wxapi = WXAPIFactory.createWXAPI(this, launchWxData!!.appId)
        wxapi?.registerApp(launchWxData!!.appId)
        LogUtils.d("--wxapi  launchWxData = $wxapi, this = $this")
        if (wxapi == null) {
            payCallback?.onFailed(-103, "Wechat api is null")
            finish()
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = launchWxData!!.userName // 填小程序原始id
        // Example: scene "abc" gives "?scene=abc&device=mobile".
        req.path = "?scene=${launchWxData!!.scene}&device=mobile" //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = if ("https://pc-api.example".startsWith("http:")) WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW else WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE

        wxapi?.sendReq(req)
        finish()
    }

    private fun createShareApiLaunchMimi() {
        if (taskLaunchWxData == null || TextUtils.isEmpty(taskLaunchWxData!!.appId) || TextUtils.isEmpty(
                taskLaunchWxData?.userName
            ) || TextUtils.isEmpty(
                taskLaunchWxData?.path
            )
        ) {
            payCallback?.onFailed(-101, "Param is null or empty")
            finish()
            return
        }
        wxapi = WXAPIFactory.createWXAPI(this, taskLaunchWxData!!.appId)
        LogUtils.d("--wxapi  launchWxData = $wxapi, this = $this")
        if (wxapi == null) {
            payCallback?.onFailed(-103, "Wechat api is null")
            finish()
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = taskLaunchWxData!!.userName // 填小程序原始id
        // Example: taskId 7 gives "pages/bindWx/bindWx?scene=user_task_7".
        req.path = "pages/bindWx/bindWx" + "?scene=user_task_" +  taskLaunchWxData!!.taskId //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = if ("https://pc-api.example".startsWith("http:")) WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW else WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE

        wxapi?.sendReq(req)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)

        // Drops anything still queued on this handler before posting the two delayed tasks.
        handler.removeCallbacksAndMessages(null)
        // The request is sent after 100 ms; the loading view is shown only if the activity is
        // still open after 3 s.
        handler.postDelayed({
            showLoading()
        }, 3000)

        handler.postDelayed({
            startCreateApi()
        }, 100)
    }

    private fun showLoading() {
        val loadingView = findViewById<LinearLayout>(R.id.ll_loading)!!
        // Only the pay mode shows the loading view, and both of its buttons just close the
        // activity.
        if (isPay != 0) {
            loadingView.visibility = View.GONE
        } else {
            loadingView.visibility = View.VISIBLE
            loadingView.findViewById<View>(R.id.btn_left)!!.setOnClickListener {
                finish()
            }
            loadingView.findViewById<View>(R.id.btn_right)!!.setOnClickListener {
                finish()
            }
        }
    }

    private fun startCreateApi() {
        when (isPay) {
            0 -> {
                createApiPay()
            }

            1 -> {
                createApiLaunchMimi()
            }

            2 -> {
                createShareApiLaunchMimi()
            }

            3 -> {
                shareWXMiniProgram()
            }

            4 -> {
                shareArticle()
            }
        }
    }

    override fun onDestroy() {
        LogUtils.d("--wxapi onDestroy , this  = $this")
        // The request data is cleared so a later launch cannot reuse it; the callback and mode are
        // left in place.
        extraData = null
        launchWxData = null
        taskLaunchWxData = null
        super.onDestroy()
    }

    /**
     * WeChat returns to this activity with a new intent; handleIntent parses it and calls onReq or
     * onResp on this activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.d("--wxapi onNewIntent  intent= $intent, this  = $this")
        intent?.run {
            wxapi?.handleIntent(intent, this@WXPayEntryActivity)
        }
    }

    override fun onReq(baseReq: BaseReq?) {
        LogUtils.d("--wxapi onReq BaseReq = $baseReq, this  = $this")
    }

    /**
     * The activity finishes after every response, including types that are not handled below.
     */
    override fun onResp(resp: BaseResp?) {
        LogUtils.d("--wxapi onResp test BaseResp = $resp, this  = $this")
        when (resp?.type) {
            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                handlePayResp(resp)
            }

            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
                val launchMiniProgramResp = resp as WXLaunchMiniProgram.Resp
                handlePayResp(resp)
            }
        }
        finish()
    }

    /**
     * Result codes become callback calls: OK gives onSuccess(""), unsupported -106, auth denied
     * -105, user cancel -104, anything else -107, each with the message from
     * PayCenter.getErrorMessage.
     */
    private fun handlePayResp(resp: BaseResp?) {
        LogUtils.d("--wxapi handleResp type = ${resp?.type} code = ${resp?.errCode}, errStr = ${resp?.errStr}, this = $this")
        resp?.run {
            val code: Int = errCode
            val errorMessage = PayCenter.getErrorMessage(code, errStr)
            when (code) {
                BaseResp.ErrCode.ERR_UNSUPPORT -> payCallback?.onFailed(-106, errorMessage)
                BaseResp.ErrCode.ERR_AUTH_DENIED -> payCallback?.onFailed(-105, errorMessage)
                BaseResp.ErrCode.ERR_USER_CANCEL -> payCallback?.onFailed(-104, errorMessage)
                BaseResp.ErrCode.ERR_OK -> payCallback?.onSuccess("")
                else -> {
                    payCallback?.onFailed(-107, errorMessage)
                }
            }
        }
    }
}
