/*
 * Fetches the user's paid coin balance and, when it arrives, shows a purchase dialog for the goods
 * held in the shared `Ref`. Confirming the dialog opens the member pay screen. The dialog's result
 * goes to `BuyGoodsDialogCallback`, which reports it to the cloud session and shows a toast. The
 * `Ref` is read once when the dialog is built and again when the result comes in, so the callback
 * sees whatever goods the `Ref` holds at that moment.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.GameGoodsDialog
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameGoods
import com.privilin.cloudpc.android.network.entity.SignDoBean
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.enums.MessageType
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class GameGoodsCoroutine(
    private val activity: GameActivity,
    private val goodsRef: Ref.ObjectRef<GameGoods>,
) {
    /**
     * Suspends on the repository call, so it must run inside a coroutine; nothing is shown until
     * the call returns.
     */
    suspend fun fetchPaidCoinsAndShowDialog() {
        val result = activity.repository.getPaidCoinNum(CommonRequest())
        when {
            result is ApiResult.Success -> {
                // A null balance shows no dialog. A non-null value that is not a `Long` would make
                // this cast throw `ClassCastException`.
                val paidCoinNum = result.result as Long?
                LogUtils.d("--api BuyGoodsDialog getPaidCoinNum() Success == $paidCoinNum")
                paidCoinNum?.let {
                    val callback = BuyGoodsDialogCallback(activity, goodsRef)
                    val dialog = GameGoodsDialog(activity, goodsRef.element, it)
                    // Confirm opens member pay and cancel does nothing; the purchase outcome
                    // itself arrives only through `resultListener`.
                    dialog.confirmListener = { openMemberPay(activity) }
                    dialog.cancelListener = { noOp() }
                    dialog.resultListener = callback
                    dialog.show()
                }
            }
            // On failure the details are only logged and no dialog appears.
            result is ApiResult.Failure -> {
                LogUtils.d("--api BuyGoodsDialog getPaidCoinNum() Failure == ${DialogHelper.failureToString(result, StringBuilder(), " , ")}")
                val signDoBean = SignDoBean()
                signDoBean.code = result.code
            }
        }
    }

    private class BuyGoodsDialogCallback(
        private val activity: GameActivity,
        private val goodsRef: Ref.ObjectRef<GameGoods>,
    ) : GameGoodsDialog.ResultListener {
        /**
         * Builds a JSON message holding the order id, the success flag and an empty message text.
         * The `msgId` is the current time in milliseconds as a string, so each report carries a
         * time-based id.
         */
        override fun onResult(valid: Boolean, isSuccess: Boolean) {
            val msg = JSONObject()
            val orderId = goodsRef.element.orderId
            val body = JSONObject()
            body.put("orderId", orderId)
            body.put("success", isSuccess)
            body.put("message", "")
            msg.put("msgId", System.currentTimeMillis().toString())
            msg.put("msgType", 99103)
            msg.put("body", body)
            val analyticsData = HashMap<String, String?>()
            analyticsData.put("oid", orderId)
            // The report is sent whenever a video view exists, whatever the value of `valid`;
            // `valid` only decides whether a toast follows.
            activity.videoView?.sendMessage(msg.toString(), MessageType.PAY_TYPE, GameSendMessageListener(activity, msg.toString(), 0))
            if (valid) {
                if (isSuccess) {
                    ToastUtils2.showWithIcon(R.drawable.ic_alert_success_16, StringUtils.getString(R.string.pay_success, null))
                } else {
                    ToastUtils2.showWithIcon(R.drawable.ic_alert_fail_16, StringUtils.getString(R.string.pay_failed, null))
                }
            }
        }
    }

    companion object {
        fun noOp() {}

        /**
         * Starts the member pay screen with the fixed argument 6.
         */
        fun openMemberPay(activity: GameActivity) {
            MemberPayActivity.Launcher.start(activity, 6)
        }
    }
}
