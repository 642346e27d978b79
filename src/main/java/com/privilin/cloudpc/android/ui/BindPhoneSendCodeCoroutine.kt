/*
 * Runs the send-code request for the bind-phone screen as a resumable coroutine body, then applies
 * the outcome to BindPhoneActivity. The label field records where to continue. invoke builds a
 * fresh copy through create and drives it from label 0, which calls
 * activity.repository.sendPhoneCode. If that call suspends, a later resume re-enters invokeSuspend
 * with label 1 and the finished result. A Success switches the layout from phone entry to SMS-code
 * entry and restarts the captcha countdown, while a Failure marks the phone field with the error
 * message; both dismiss the loading indicator first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.SendCodeRequest
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityBindPhoneBinding
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import com.privilin.cloudpc.android.utils.ToastUtils2

class BindPhoneSendCodeCoroutine(val activity: BindPhoneActivity, val request: SendCodeRequest, completion: Continuation<Unit>?) : SuspendLambda(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Copies the activity and request into a new instance so each launch has its own label; the
     * scope value is not kept.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return BindPhoneSendCodeCoroutine(activity, request, completion as Continuation<Unit>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // Starts the new instance with a successful Unit result, which is what the label 0 branch
        // expects.
        return (create(scope, completion) as BindPhoneSendCodeCoroutine).invokeSuspend(Result.success(Unit))
    }

    /**
     * 0 before the request is issued, 1 once it has been issued; any other value makes
     * invokeSuspend throw.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val apiResult = when (label) {
            0 -> {
                // Rethrows a failure passed in at start instead of issuing the request.
                result.getOrThrow()
                // Set before the call so that a suspended request resumes into the label 1 branch.
                label = 1
                val response = suspend { activity.repository.sendPhoneCode(request) }.startCoroutineUninterceptedOrReturn(this)
                // COROUTINE_SUSPENDED is passed upward unchanged; the result arrives later through
                // a resume with label already 1.
                if (response == suspended) {
                    return suspended
                }
                response
            }
            // Resumed path: yields the request's result, or rethrows its exception.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        when (apiResult) {
            is ApiResult.Success<*> -> {
                activity.dismissLoading()
                LogUtils.d("--api sendCodeApi() Success")
                EventReporter.report(ReportEvent.LOGIN_CODE_SUCCESS)
                (activity.mBinding as ActivityBindPhoneBinding).llTime?.visibility = View.VISIBLE
                (activity.mBinding as ActivityBindPhoneBinding).tvResend?.visibility = View.GONE
                // The previous timer is cancelled before replacement so an earlier countdown does
                // not keep running alongside the new one; 60 * 1000L gives 60000 ms.
                activity.captchaTimer?.cancel()
                activity.captchaTimer = null
                activity.captchaTimer = BindPhoneCountDownTimer2(60 * 1000L, activity)
                activity.captchaTimer?.start()
                (activity.mBinding as ActivityBindPhoneBinding).tvSendTo?.text = (activity.mBinding as ActivityBindPhoneBinding).etPhoneNumber.text.toString().trim().replace(activity.whitespace, "", false)
                (activity.mBinding as ActivityBindPhoneBinding).viewCode?.setIsError(false)
                (activity.mBinding as ActivityBindPhoneBinding).llPhoneInput?.visibility = View.GONE
                (activity.mBinding as ActivityBindPhoneBinding).llSmsCode?.visibility = View.VISIBLE
                (activity.mBinding as ActivityBindPhoneBinding).viewCode.getFocus()
                ToastUtils2.show(activity.getString(R.string.code_has_send))
            }
            is ApiResult.Failure -> {
                activity.dismissLoading()
                LogUtils.d(DialogHelper.failureToString(apiResult, StringBuilder("--api sendCodeApi() Failure == "), " , "))
                (activity.mBinding as ActivityBindPhoneBinding).llPhoneNumberLayout.setBackgroundResource(R.drawable.bg_31314d_radius_6_red)
                (activity.mBinding as ActivityBindPhoneBinding).phoneNumberError.text = apiResult.msg
                (activity.mBinding as ActivityBindPhoneBinding).phoneNumberError.visibility = View.VISIBLE
                // The toast appears only when the SMS-code panel is already visible, which happens
                // after an earlier successful send; otherwise the inline error under the phone
                // field is the feedback.
                if ((activity.mBinding as ActivityBindPhoneBinding).llSmsCode.visibility == View.VISIBLE) {
                    ToastUtils2.show(apiResult.msg)
                }
            }
        }
        // Unit marks the coroutine body as finished with no value.
        return Unit
    }
}
