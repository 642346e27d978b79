/*
 * Queries an order's status once through the dialog's repository and acts on the answer. SUCCESS
 * reports the payment, then either hands a cloud-drive payment to payResult or shows the success
 * layout and posts events, and in both cases dismisses. FAILED and any unknown status report a
 * failure and show the failed state. TO_BE_PAID reposts timeoutRunnable on mainHandler after a
 * delay.
 */
package com.privilin.cloudpc.android.dialog

import android.text.TextUtils
import android.view.View
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.Extra
import com.privilin.cloudpc.android.network.request.QueryOrderRequest
import com.privilin.cloudpc.mobile.R
import app.event.OrderPaidEvent
import app.event.PaySuccessEvent
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.StringUtils

// 协程中查询订单状态并处理结果
suspend fun queryOrderCoroutine(payQrCodeDialog: PayQrCodeDialog,request: QueryOrderRequest,orderId:String){
    payQrCodeDialog.apply {
        when(val result = mRepository.queryOrder(request)){
            is ApiResult.Success<*> -> {
                // A null result skips every branch, so nothing is reported and no repost is
                // scheduled.
                val queryResult = (result.result) as QueryOrderResult?
                queryResult?.let {
                    if(StringUtils.equals(queryResult.orderStatus , "SUCCESS")){
                        // For CDK purchases, a SUCCESS order without a cdkey is treated as still
                        // pending: timeoutRunnable is reposted after 6 s and the function returns
                        // early.
                        if (qrCreateOrderInfo.cdkBuy) {
                            //cdk充值，还没有成功
                            if (TextUtils.isEmpty(queryResult.cdkey)) {
                                // Removing first keeps at most one pending timeoutRunnable on
                                // mainHandler.
                                mainHandler.removeCallbacks(timeoutRunnable)
                                mainHandler.postDelayed(timeoutRunnable, if (qrCreateOrderInfo.cdkBuy) 1000L * 6 else 1000L * 2)
                                return
                            }
                        }
                        //支付成功的上报
                        EventReporter.reportFor3rd("P001", Extra(orderId))
                        stopTimers()
                        // payType 2582 (cloud drive) passes only the orderId to payResult and
                        // dismisses without showing the success layout.
                        if (payType == 2582){ //如果是云存储支付外部处理
                            payResult.onSuccess(orderId)
                            dismiss()
                        }else{
                            binding.payLayout.visibility = View.GONE
                            binding.timeLayout.visibility = View.GONE
                            binding.refreshLayout.visibility = View.GONE
                            binding.apiResultLayout.visibility = View.VISIBLE
                            binding.apiResultIcon.setImageResource(R.drawable.ic_update_success)
                            binding.apiResultTitle.text = StringUtils.getString(R.string.pay_success, null)
                            binding.apiResultBtn.text = StringUtils.getString(R.string.client_confirm, null)

                            EventBus.getDefault().post(PaySuccessEvent())
                            // OrderPaidEvent is posted only for payType 2580, after the general
                            // PaySuccessEvent.
                            if (payType == 2580){
                                EventBus.getDefault().post(OrderPaidEvent())
                            }
                            // CDK purchases get the whole query result; other purchases get only
                            // its payTips.
                            if (qrCreateOrderInfo.cdkBuy) {
                                payResult.onCdkSuccess(orderId, queryResult)
                            } else {
                                payResult.onSuccess(orderId,queryResult.payTips)
                            }

                            dismiss()
                        }
                    }else if (StringUtils.equals(queryResult.orderStatus , "FAILED")){
                        // The code is stored as text, so a null code is recorded as "null" while
                        // the failure callback gets -107.
                        trackParams["error_code"] = "${queryResult.code}"
                        payResult.onFailed(queryResult.code ?: -107,queryResult.msg) //待支付没关系，其它状态算支付失败并关闭
                        PayQrCodeDialog.showPayFailed(this)
                    }else if (StringUtils.equals(queryResult.orderStatus , "TO_BE_PAID")){
                        // The order is still awaiting payment: it is rescheduled without reporting
                        // anything.
                        mainHandler.removeCallbacks(timeoutRunnable)
                        // The delay is 6000 ms for CDK purchases and 2000 ms otherwise.
                        mainHandler.postDelayed(timeoutRunnable, if (qrCreateOrderInfo.cdkBuy) 1000L * 6 else 1000L * 2)
                    } else{
                        // Any other status counts as a failure, with -107 used when the code is
                        // missing.
                        payResult.onFailed(queryResult.code ?: -107,queryResult.msg) //待支付没关系，其它状态算支付失败并关闭
                        PayQrCodeDialog.showPayFailed(this)
                    }
                }
            }
            is ApiResult.Failure -> {
                val results = WXPayInfo()
                results.code = result.code
                results.msg = result.msg
                // A request failure reports the Failure's own code and message, then shows the
                // failed state.
                payResult.onFailed(result.code,result.msg)
                //支付失败弹窗并关闭
                PayQrCodeDialog.showPayFailed(this)
            }
        }
    }
}
