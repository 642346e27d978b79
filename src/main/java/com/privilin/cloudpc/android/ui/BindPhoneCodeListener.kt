/*
 * Reacts to the verification code view. When the code is complete, it reads the phone number and
 * code from the activity's binding, builds a bind request, shows a loading message and launches
 * the bind call. Any text edit cancels and clears the activity's resend timer.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.request.BindPhoneRequest
import com.privilin.cloudpc.android.widget.VerificationCodeView
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

/**
 * 描述:验证码输入监听器
 */
class BindPhoneCodeListener(
    private val activity: BindPhoneActivity
) : VerificationCodeView.OnCodeChangeListener {

    // 输入完成回调
    override fun onComplete(code: String) {
        val state = activity.wechatState
        val binding = activity.mBinding
        val mobileNumber = activity.stripSpaces(binding.etPhoneNumber.text.trim().toString())
        // When viewCode is null, calling toString() on the null result gives the text "null".
        val verifyCode = binding.viewCode?.text?.trim().toString()

        // 创建请求对象
        val request = BindPhoneRequest(state, mobileNumber, verifyCode)

        LogUtils.d("--api register() request data== $request")

        // 显示加载中
        val loadingTips = StringUtils.getString(R.string.loading_tips, null)
        activity.showLoading(loadingTips)

        // 执行绑定操作
        activity.lifecycleScope.launch {
            // Runs in lifecycleScope, so the suspend call is cancelled if the activity is
            // destroyed.
            activity.bindPhoneLogin(request)
        }
    }

    // 文本变化回调
    override fun onTextChange(text: String) {
        // 取消重发计时器
        activity.resendTimer?.cancel()
        activity.resendTimer = null
    }

}
