/*
 * Starts an Alipay payment or a deduction-agreement signing and reports the outcome to one
 * callback. start keeps the order string, callback and flags in companion fields, records a masked
 * copy of the launch parameters, then opens this activity. onCreate checks the order string and
 * runs either PayTask or OpenAuthTask on a new thread. Pay results come back through mHandler and
 * signing results through openAuthCallback; both turn Alipay codes into callback codes and finish
 * the activity. The state is static, so a second start replaces the first call's callback before
 * its result arrives.
 */
package com.privilin.cloudpc.mobile.alipay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.PayLaunchParams
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.JsonUtils

class AlipayActivity : FragmentActivity() {
    /**
     * Bound to the looper of the thread that creates the activity, so the worker thread's pay
     * result is handled, and the callback called, on that thread.
     */
    private val mHandler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            LogUtils.d("handleMessage msg = $msg")
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    try {
                        // A failed cast, or a resultStatus that is not numeric (toInt throws),
                        // lands in the catch and is reported as -107. For example, "6001" gives
                        // onFailed(-104, memo) and "4000" gives onFailed(4000, memo).
                        val resultInfo = (msg.obj as Map<String, String>)
                        val payResult = AlipayResult(resultInfo)
                        val resultStatus = payResult.resultStatus
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            payCallBack?.onSuccess("")
                        } else {
                            // 6001 means the user cancelled and is reported as -104
                            val code = resultStatus.toInt()
                            payCallBack?.onFailed(
                                if (code == 6001) -104 else code,
                                payResult.memo
                            )
                        }
                    } catch (e: Exception) {
                        LogUtils.e("handleMessage has exception ", e)
                        payCallBack?.onFailed(-107, "Unknown error")
                    }
                    // Runs after success, failure and exception alike, so each pay result ends the
                    // activity.
                    finish()
                }
            }
        }
    }

    /**
     * When resultCode is 9000, the "code" field of the sign-response JSON decides the outcome:
     * "10000" is success, "60001" gives -104, and anything else gives -107. Any other resultCode
     * gives -107. Every branch finishes the activity.
     */
    val openAuthCallback =
        OpenAuthTask.Callback { resultCode, resultMsg, bundle ->
            if (resultCode == 9000) {
                LogUtils.d("openAuthCallback 业务成功，结果码:$resultCode,$resultMsg,$bundle")
                val bundleSign = bundle.getString("alipay_user_agreement_page_sign_response")
                val code = JsonUtils.getString(bundleSign, "code")
                if (TextUtils.equals(code, "10000")) {
                    // 业务成功
                    payCallBack?.onSuccess("")
                } else if (TextUtils.equals(code, "60001")) {
                    // 用户取消
                    payCallBack?.onFailed(-104, "User cancel pay")
                } else {
                    payCallBack?.onFailed(-107, "Unknown error")
                }
                finish()
            } else {
                LogUtils.d("openAuthCallback 业务失败，结果码:$resultCode,$resultMsg,$bundle")
                payCallBack?.onFailed(-107, "Unknown error")
                finish()
            }
        }

    /**
     * An empty order string is reported as -101 and no worker thread is started; the return keeps
     * payByThread from running.
     */
    private fun checkArgs() {
        if (TextUtils.isEmpty(extraOrderString)) {
            payCallBack?.onFailed(-101, "Param is null or empty")
            finish()
            return
        }
        payByThread()
    }

    /**
     * Passes the stored order string as sign_params to a Deduct signing; the result goes to
     * openAuthCallback, not to mHandler.
     */
    private fun executeOpenAuthTask() = Runnable {
        OpenAuthTask(this).run {
            val infoParams = hashMapOf<String, String>()
            infoParams["sign_params"] = extraOrderString
            execute(
                "__alipayhmpay__", OpenAuthTask.BizType.Deduct,
                infoParams, openAuthCallback, true
            )
        }
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    private fun pay() = Runnable {
        // payV2 blocks until Alipay returns, which is why payByThread runs it off the main thread;
        // the result map is posted to mHandler under SDK_PAY_FLAG.
        PayTask(this).run {
            val result = payV2(extraOrderString, true)
            Message().apply {
                what = SDK_PAY_FLAG
                obj = result
                mHandler.sendMessage(this)
            }
        }
    }

    private fun payByThread() {
        // Signing is chosen only for a subscription whose openPaySign is not true. For example,
        // isSubscription=true with openPaySign=null signs, true with true pays, and false always
        // pays.
        Thread(
            if (isSubscription == true && openPaySign != true) executeOpenAuthTask() else pay()
        ).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
        checkArgs()
    }

    override fun onDestroy() {
        LogUtils.d("onDestroy , this  = $this")
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume , this  = $this")
        // The resume that follows onCreate counts too, so a subscription closes the activity right
        // away while the worker thread keeps running.
        if (isSubscription == true) finish()
    }

    companion object {
        private const val SDK_PAY_FLAG = 153
        /**
         * Shared by every instance: start writes these fields before startActivity, and onCreate
         * and both result paths read them.
         */
        private var payCallBack: PayResultCallback? = null
        private var extraOrderString: String = ""
        private var isSubscription: Boolean? = false
        private var openPaySign: Boolean? = false

        fun start(
            context: Context,
            isSubscription: Boolean,
            orderString: String,
            openPaySign: Boolean? = false,
            payResult: PayResultCallback
        ) {
            runCatching {
                val json = com.alibaba.fastjson.JSONObject()
                json["channel"] = "alipay"
                json["isSubscription"] = isSubscription
                if (openPaySign != null) {
                    json["openPaySign"] = openPaySign
                }
                // Masks the sign value before the string is recorded. For example,
                // "a=1&sign=abc&b=2" becomes "a=1&sign=***&b=2", and the encoded
                // "x%26sign%3Dabc%26y" becomes "x%26sign%3D***%26y".
                orderString.takeIf { it.isNotBlank() }?.let { nonBlankOrder ->
                    // mask the sign value, both plain and URL-encoded
                    val maskedSign = nonBlankOrder.replace(
                        Regex("([?&]sign=)[^&]*"),
                        "$1***",
                    )
                    val signMaskInMultipleCodedUrl = Regex("(%26sign%3D)[^&%]*(%26|$)")
                    json["alipayOrderStr"] =
                        maskedSign.replace(signMaskInMultipleCodedUrl, "$1***$2")
                }
                // Inside runCatching, so an error while building or recording the parameters is
                // only logged and does not stop the launch.
                PayLaunchParams.rememberPending(json.toJSONString())
            }.onFailure { error ->
                LogUtils.eTag("PaySdkLaunchParams", "rememberAlipay error", error)
            }

            // Set whether or not the recording above failed; these values are what the new
            // activity reads.
            AlipayActivity.extraOrderString = orderString
            AlipayActivity.payCallBack = payResult
            AlipayActivity.isSubscription = isSubscription
            AlipayActivity.openPaySign = openPaySign
            context.startActivity(Intent(context, AlipayActivity::class.java))
        }
    }
}
