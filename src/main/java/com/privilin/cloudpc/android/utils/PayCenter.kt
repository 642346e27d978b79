/*
 * Runs the app's payment flows from one shared object: each entry point starts a new attempt with
 * PayLaunchParams.beginAttempt, refills the shared payParams map that describes the attempt, and
 * then either passes control to ConfigUtil2.payCheck or creates the order directly. Order creation
 * needs the current top activity to be a FragmentActivity, because the network work runs in that
 * activity's lifecycleScope through top-level suspend functions of this package. queryOrder polls
 * order status by reposting itself on the activity's decor view until a final status arrives.
 * Every outcome goes to a PayResultCallback, with local negative codes for failures detected here.
 */
package com.privilin.cloudpc.android.utils

import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import com.privilin.cloudpc.android.network.request.MemberPayRequest
import com.privilin.cloudpc.android.network.request.QueryOrderRequest
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

/**
 * Being an object, its payParams and sourceTag are shared by every caller in the process, so a new
 * attempt overwrites the previous one's values.
 */
object PayCenter {

    /** cdkBuy 时轮询 queryOrder 的间隔（毫秒） */
    private const val cdkPollDelay = 6000L

    /** cdkBuy 时轮询 queryOrder 的最大次数 */
    private const val maxPollCount = 20

    /** 支付参数（type/from/pID/pType/pWay/code/msg） */
    val payParams = HashMap<String, String>()

    var sourceTag = "userCenter"

    /**
     * 获取 NetworkApiImpl 实例
     */
    private val apiClientLazy: Lazy<NetworkApiImpl> = lazy { NetworkApiImpl }

    /**
     * Each access goes through the lazy, so every call here uses the same NetworkApiImpl instance.
     */
    private val apiClient: NetworkApiImpl
        get() = apiClientLazy.value

    /**
     * 获取错误消息：优先使用 serverMsg，如果为空则使用 "errCode:错误码"
     * @param errorCode 错误码
     * @param serverMsg 服务器返回的错误消息
     */
    fun getErrorMessage(errorCode: Int,  serverMsg: String?): String {
        // Trimming makes a blank message count as missing: getErrorMessage(500, "  ") and
        // getErrorMessage(500, null) both return "errCode:500", while " ok " returns "ok".
        val msg = serverMsg?.trim()
        return if (msg.isNullOrEmpty()) {
            "errCode:$errorCode"
        } else {
            msg
        }
    }

    /**
     * 启动充值支付流程
     */
    fun startRechargePay(channel : String, accountId:Long, productId:Long, amount:Long, tag:String, isContract:Boolean, payResult: PayResultCallback) {
        // 开始支付尝试
        PayLaunchParams.beginAttempt()

        // Clearing first stops keys from an earlier attempt, such as code, msg or amount, from
        // carrying over into this one.
        payParams.clear()
        payParams["type"] = "0" // 充值
        // The same 2599 is passed as the from argument of PayStartAction below, so the map and the
        // action agree.
        payParams["from"] = 2599.toString()
        payParams["pID"] = accountId.toString()
        payParams["pType"] = accountId.toString()
        // Only the exact string "WECHAT_PAY" maps to "w"; every other channel string maps to "a".
        payParams["pWay"] = if (channel=="WECHAT_PAY") "w" else "a"
        val attachIdCoupon = "DEFAULT"
        val currentActivity = ActivityUtils.getTopActivity()
        // What happens next is decided by ConfigUtil2.payCheck and the PayStartAction. The action
        // carries all the arguments, with an empty coupon string and from fixed at 2599.
        ConfigUtil2.payCheck(currentActivity, productId, PayStartAction(channel, accountId, productId, amount, tag, "", isContract, 2599, payResult))
    }

    /**
     * 启动支付流程
     */
    fun startPay(
        isContract: Boolean,
        userId: String,
        isWechat: Boolean,
        productType: Int,
        payId: Long,
        payAmount: Long,
        from: Int,
        couponId: Long?,
        payResult: PayResultCallback,
        cdkBuy: Boolean = false,
        isQuick: Boolean = false,
        specId: String = "",
        pushData: String = ""
    ) {
        LogUtils.dTag(
            "PayCenter",
            "startPay: productType = $productType, payId = $payId, isWechat = $isWechat, payAmount = $payAmount , from = $from, payResult = $payResult"
        )
        // 开始支付尝试
        PayLaunchParams.beginAttempt()

        payParams.clear()
        // Gives "1" only when from is 3, 4 or 6 (6..6 is just 6), so from = 5 gives "0" and from =
        // 6 gives "1".
        payParams["type"] = if(from in 3..4 || from in 6..6) "1" else "0"
        payParams["from"] = from.toString()
        payParams["pID"] = payId.toString()
        payParams["pType"] = payId.toString()
        payParams["pWay"] = if (isWechat) "w" else "a"
        val currentActivity = ActivityUtils.getTopActivity()
        // The lambda runs only if payCheck calls it. Inside, an installed payment app leads to an
        // app order, and otherwise a QR order is created.
        ConfigUtil2.payCheck(currentActivity, payAmount) {
            // 已安装对应支付应用时直接拉起支付，否则走二维码
            val appInstalled = if (isWechat) isWechatInstalled() else isAlipayInstalled()
            // specId is passed as the shortUrl parameter on both paths. The QR path also gets
            // pushData but is not given from.
            if (appInstalled) {
                createOrder(userId, isContract, productType, payId, isWechat, payAmount, from, couponId, payResult, cdkBuy, isQuick, specId)
            } else {
                createOrderQr(userId, isContract, productType, payId, isWechat, payAmount, couponId, payResult, cdkBuy, isQuick, specId, pushData)
            }
        }
    }

    /**
     * 创建会员/充值订单
     */
    internal fun createMemberOrder(
        accountId: Long,
        productId: Long,
        channel: String,
        tag: String,
        amount: Long,
        couponId: String,
        pushData: String,
        isContract: Boolean,
        from: Int,
        payResult: PayResultCallback
    ) {
        // The top activity must be a FragmentActivity, because its lifecycleScope owns the request
        // and cancels it when the activity is destroyed.
        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity is FragmentActivity) {
            LogUtils.dTag(
                "PayCenter",
                "createMemberOrder: activity = $currentActivity"
            )
            // The request is built once here. The continuation also receives the raw fields it was
            // built from.
            val request = MemberPayRequest(accountId, channel, tag, couponId, amount, pushData)
            currentActivity.lifecycleScope.launch {
                createMemberOrderContinuation(
                    request,
                    tag,
                    channel,
                    productId,
                    isContract,
                    accountId,
                    payResult,
                    amount,
                    couponId,
                    currentActivity,
                    from,
                    pushData
                )
            }
        } else {
            LogUtils.dTag(
                "PayCenter",
                "createMemberOrder: activity is null or activity !is FragmentActivity $currentActivity"
            )
            // Fails at once, with no network call, when there is no usable activity. The same -102
            // code is used by every entry point in this object.
            payResult.onFailed(-102, "Activity is null")
        }
    }

    /**
     * @param couponId 优惠券，可空
     */
    internal fun createOrder(
        userId: String,
        isContract: Boolean,
        productType: Int,
        payId: Long,
        isWechat: Boolean,
        payAmount: Long,
        from: Int,
        couponId: Long?,
        payResult: PayResultCallback,
        cdkBuy: Boolean,
        isQuick: Boolean,
        shortUrl: String
    ) {
        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity !is FragmentActivity) {
            LogUtils.dTag(
                "PayCenter",
                "createOrder: activity is null or activity !is FragmentActivity $currentActivity"
            )
            payResult.onFailed(-102, "Activity is null")
            return
        } else {
            LogUtils.dTag(
                "PayCenter",
                "createOrder: activity = $currentActivity"
            )
            // Maps the two flags to a channel. For example, isContract = true with isWechat =
            // false gives "ALIPAY_AGREEMENT_APP", and isContract = false with isWechat = true
            // gives "WECHAT_PAY_APP".
            val payChannel = if (isContract) {
                // 签约请求
                if (isWechat) "WECHAT_PAY_CONTRACT_APP" else "ALIPAY_AGREEMENT_APP"
            } else {
                // 单笔支付
                if (isWechat) "WECHAT_PAY_APP" else "ALIPAY_APP"
            }
            // payId is used both as a number and as its string form, and shortUrl holds the specId
            // forwarded by startPay.
            val request = CreateOrderRequest(
                payId,
                payChannel,
                couponId,
                payId.toString(),
                shortUrl,
                userId
            )
            currentActivity.lifecycleScope.launch {
                // The full package name is needed so that the call reaches the top-level suspend
                // function createOrder. A plain createOrder here would resolve to this member and
                // call itself again.
                com.privilin.cloudpc.android.utils.createOrder(
                    isQuick,
                    request,
                    isContract,
                    isWechat,
                    payAmount,
                    payId,
                    payResult,
                    currentActivity,
                    from,
                    productType,
                    cdkBuy
                )
            }
        }
    }

    /**
     * @param couponId 优惠券，可空
     */
    internal fun createOrderQr(
        userId: String,
        isContract: Boolean,
        productType: Int,
        payId: Long,
        isWechat: Boolean,
        payAmount: Long,
        couponId: Long?,
        payResult: PayResultCallback,
        cdkBuy: Boolean,
        isQuick: Boolean,
        shortUrl: String,
        pushData: String
    ) {
        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity !is FragmentActivity) {
            LogUtils.dTag(
                "PayCenter",
                "createOrderQr: activity is null or activity !is FragmentActivity $currentActivity"
            )
            payResult.onFailed(-102, "Activity is null")
            return
        } else {
            LogUtils.dTag(
                "PayCenter",
                "createOrderQr: activity = $currentActivity"
            )
            // Unlike the app path, the QR coroutine also receives pushData and is not given from.
            currentActivity.lifecycleScope.launch {
                createOrderQrCoroutine(
                    isContract,
                    isWechat,
                    payId,
                    couponId,
                    shortUrl,
                    userId,
                    isQuick,
                    payAmount,
                    cdkBuy,
                    pushData,
                    currentActivity,
                    productType,
                    0,
                    payResult
                )
            }
        }
    }

    /**
     * 查询订单状态
     */
    fun queryOrder(
        activity: FragmentActivity,
        orderId: String,
        payType: Int,
        payId: Long,
        isWechat: Boolean,
        payAmount: Long,
        from: Int,
        payResult: PayResultCallback,
        cdkBuy: Boolean = false,
        pollCount: Int = 0 // 轮询次数，仅 cdkBuy 时限制上限
    ) {
        // 检查 Activity 是否已销毁
        if (activity.isDestroyed) {
            // A destroyed activity ends the poll with -108 before any request is made. Every
            // reposted poll passes through this check, so the loop stops once the page is gone.
            LogUtils.dTag(
                "PayCenter",
                "queryOrder: activity isisDestroyed $activity"
            )
            payResult.onFailed(-108, "未查询到您的支付状态，可前往订单管理中查看")
            return
        }
        LogUtils.dTag(
            "PayCenter",
            "queryOrder: activity = $activity"
        )
        activity.lifecycleScope.launch {
            // groupType is "GAME_CDKEY" only for cdkBuy queries; all other queries send an empty
            // string.
            val queryResponse = apiClient.queryOrder(
                QueryOrderRequest(
                    orderId = orderId,
                    groupType = if (cdkBuy) {
                        "GAME_CDKEY"
                    }else{
                        ""
                    }
                )
            )
            when (queryResponse) {
                is ApiResult.Success -> {
                    LogUtils.dTag(
                        "PayCenter",
                        "--api queryOrder() Success == "
                    )
                    val result = queryResponse.result
                    // StringUtils.equals is null-safe, so a null result or status fails both
                    // comparisons and falls through to the final branch.
                    if (StringUtils.equals("SUCCESS", result?.orderStatus)) { // 支付成功
                        if (cdkBuy){
                            // For cdkBuy, a paid order without a cdkey is not treated as finished.
                            // It keeps polling until a key appears or the cap is reached.
                            if (result?.cdkey.isNullOrEmpty()) {
                                // 检查是否超过最大轮询次数（仅 cdkBuy 生效）
                                if (cdkBuy && pollCount >= maxPollCount) {
                                    payResult.onFailed(-107, "Query timeout")
                                    return@launch
                                }
                                // cdk还未生成，还需要继续轮询查询
                                val delayMillis = if (cdkBuy) cdkPollDelay else 2000L
                                // The next poll is scheduled on the decor view rather than with a
                                // coroutine delay. The pending runnable holds the activity until
                                // it runs and then repeats the destroyed check.
                                activity.window.decorView.postDelayed({
                                    queryOrder(activity, orderId, payType, payId, isWechat, payAmount, from, payResult, cdkBuy, pollCount + 1)
                                }, delayMillis)
                            }else{
                                payResult.onCdkSuccess(orderId, result)
                            }
                        }else{
                            // Non-cdk purchases finish as soon as the status is SUCCESS, and they
                            // report payTips instead of the whole result.
                            payResult.onSuccess(orderId, result?.payTips)
                        }
                    } else if (StringUtils.equals("TO_BE_PAID", result?.orderStatus)) { // 未支付，继续轮询
                        // 检查是否超过最大轮询次数（仅 cdkBuy 生效）
                        if (cdkBuy && pollCount >= maxPollCount) {
                            payResult.onFailed(-107, "Query timeout")
                            return@launch
                        }
                        // 6000L here has the same value as cdkPollDelay.
                        val delayMillis = if (cdkBuy) 6000L else 2000L // cdk场景延迟6秒
                        activity.window.decorView.postDelayed({
                            queryOrder(activity, orderId, payType, payId, isWechat, payAmount, from, payResult, cdkBuy, pollCount + 1)
                        }, delayMillis)
                    } else { // 其它状态
                        // Any other status is final. It reports the server's code, or -101 when
                        // the result or its code is null, and msg may be null.
                        val code = result?.code ?: -101
                        payResult.onFailed(code, result?.msg)
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.dTag(
                        "PayCenter",
                        DialogHelper.failureToString(queryResponse, StringBuilder("--api queryOrder() Failure == "), " , ")
                    )
                    // Only transport or API failures record code and msg in payParams. They stay
                    // there until the next attempt clears the map.
                    payParams["code"] = queryResponse.code.toString()
                    payParams["msg"] = queryResponse.msg ?: ""
                    // 只返回错误码和错误消息，不返回 result
                    payResult.onFailed(queryResponse.code, queryResponse.msg)
                }
            }
        }
    }

    /**
     * 创建云盘订单并回调结果
     */
    fun createOrderAndCallback(
        totalAmount: Long,
        attachId: Int,
        pushParams: Int,
        productId: Int,
        isContract: Boolean,
        cloudDriveCallback: PayResultCallback
    ) {
        // Runs before the activity check, so even a -102 failure leaves a new attempt whose
        // payParams hold only the amount.
        recordPayAmount(totalAmount)
        val currentActivity = ActivityUtils.getTopActivity()
        // 创建新的协程处理订单
        if (currentActivity is FragmentActivity) {
            LogUtils.dTag(
                "PayCenter",
                "createOrder: activity = $currentActivity"
            )
            currentActivity.lifecycleScope.launch {
                // The constants 2582, -1L and 0 are fixed here for every cloud-drive app order.
                cloudDriveCreateOrder(
                    totalAmount,
                    attachId,
                    pushParams,
                    productId,
                    isContract,
                    cloudDriveCallback,
                    currentActivity,
                    2582,
                    -1L,
                    0
                )
            }
        }else{
            LogUtils.dTag(
                "PayCenter",
                "createOrder: activity is null or activity !is FragmentActivity $currentActivity"
            )
            cloudDriveCallback.onFailed(-102, "Activity is null")
        }
    }

    /**
     * 通过订单获取云盘支付二维码
     */
    fun cloudDriveCreateOrderQr(
        totalAmount: Long,
        attachId: Int,
        pushParams: Int,
        productId: Int,
        isContract: Boolean,
        cloudDriveCallback: PayResultCallback
    ) {
        // Unlike createOrderAndCallback, this path does not call recordPayAmount, so payParams
        // keep whatever the previous attempt left.
        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity is FragmentActivity) {
            LogUtils.dTag(
                "PayCenter",
                "cloudDriveCreateOrderQr: activity = $currentActivity"
            )
            // 创建新的协程处理订单
            currentActivity.lifecycleScope.launch {
                cloudDriveOrderQrCoroutine(
                    isContract,
                    totalAmount,
                    attachId,
                    pushParams,
                    productId,
                    currentActivity,
                    2582,
                    0,
                    cloudDriveCallback
                )
            }
        }else {
            LogUtils.dTag(
                "PayCenter",
                "cloudDriveCreateOrderQr: activity is null or activity !is FragmentActivity $currentActivity"
            )
            cloudDriveCallback.onFailed(-102, "Activity is null")
        }
    }

    /**
     * startPay for callers without a spec id, with the arguments in the order createOrder takes them.
     */
    fun startPayWithoutSpec(
        userId: String,
        isContract: Boolean,
        productType: Int,
        payId: Long,
        isWechat: Boolean,
        payAmount: Long,
        from: Int,
        couponId: Long?,
        payResult: PayResultCallback
    ) {
        // Only reorders the arguments. cdkBuy and isQuick stay false, and specId and pushData stay
        // empty.
        startPay(isContract, userId, isWechat, productType, payId, payAmount, from, couponId, payResult)
    }

    /** Starts a new attempt holding only the amount to pay. */
    private fun recordPayAmount(amount: Long) {
        // Begins the attempt first and then replaces every payParams entry with the amount alone.
        // For example, 990 becomes "990".
        PayLaunchParams.beginAttempt()
        payParams.clear()
        payParams["amount"] = amount.toString()
    }

    /**
     * 获取支付错误文案
     */
    fun getPayErrorText(errorCode: Int): String {
        // Only -104 gets the cancel text. Every other code, including the local -102, -107 and
        // -108, gets the generic failure text.
        return if (errorCode == -104) {
            StringUtils.getString(R.string.cancel_pay, null)
        } else {
            StringUtils.getString(R.string.pay_failed, null)
        }
    }

    /**
     * 判断 是否安装支付宝
     */
    fun isAlipayInstalled(): Boolean {
        var installed = false
        val packageManager = HmApp.instance.applicationContext.packageManager
        try {
            // getPackageInfo throws when the package is not installed. The catch leaves installed
            // false, so any lookup error also reads as not installed.
            packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
            installed = true
            LogUtils.dTag(
                "PayCenter",
                "isAlipayInstalled: result is true"
            )
        } catch (e: Exception) {
            LogUtils.dTag(
                "PayCenter",
                "isAlipayInstalled: has Exception, ", e
            )
        }
        return installed
    }

    /**
     * 判断 是否安装微信
     */
    fun isWechatInstalled(): Boolean {
        var installed = false
        try {
            // The lookup asks for GET_ACTIVITIES. A missing package throws into the catch below,
            // which leaves the result false.
            val packageInfo =
                HmApp.instance.applicationContext.packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
            installed = packageInfo != null
            LogUtils.dTag(
                "PayCenter",
                "isInstallWechat: result is true"
            )
        } catch (e: Exception) {
            LogUtils.dTag(
                "PayCenter",
                "isInstallWechat: has Exception, ", e
            )
        }
        return installed
    }
}
