/*
 * Submits the entered name and ID number to repository.checkIdCard and reacts on
 * UserVerifyActivity, dismissing the loading dialog in both branches. Only a true result counts as
 * verified: it reports MY_REAL_COMPLETED, posts UserVerifySuccessEvent(-1) and starts
 * getRealNamedInfo with a UserVerifyAuthedAction, while false or null shows the mismatch message.
 * A Failure with code 405 opens a retry dialog; any other code shows its message inline.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UserVerifyRequest
import com.privilin.cloudpc.mobile.R
import app.event.UserVerifyEvent
import app.event.UserVerifySuccessEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

/**
 * 用户实名认证协程
 * 处理用户身份证校验的网络请求和业务逻辑
 * 
 * @param nameRef 用户输入的姓名引用
 * @param idCardRef 用户输入的身份证号引用
 * @param activity UserVerifyActivity实例，用于访问Repository和UI操作
 */
suspend fun UserVerifyCoroutine(nameRef: Ref.ObjectRef<String>, idCardRef: Ref.ObjectRef<String>, activity: UserVerifyActivity) {
    // 创建实名认证请求对象，包含用户输入的姓名和身份证号
    val request = UserVerifyRequest(nameRef.element, idCardRef.element)
    
    // 调用Repository的checkIdCard方法进行身份证校验
    when (val response = activity.repository.checkIdCard(request)) {
        is ApiResult.Success -> {
            // 请求成功，关闭加载对话框
            activity.dismissLoading()
            
            // 获取校验结果：true表示验证成功，false表示验证失败
            val decryptResult = (response.result as Boolean?)
            // A null result fails the check below just as false does, because the check compares
            // with true.
            LogUtils.d("--api UserVerifyRequest() decryptResult == $decryptResult")
            
            // 判断身份证校验结果
            if ((decryptResult) == true) {
                // 身份证验证成功，上报用户实名认证完成事件
                val logEvent = ReportEvent.MY_REAL_COMPLETED
                // 获取页面来源信息，有值时才写入上报事件
                val from = activity.from
                // With a null from, the event keeps whatever from value it already holds.
                if (from != null) {
                    logEvent.from = from
                }
                EventReporter.report(logEvent)
                
                // 发送用户验证成功事件，通知其他页面实名认证已完成
                org.greenrobot.eventbus.EventBus.getDefault().post(UserVerifySuccessEvent(-1))
                
                // 读取输入的身份证号并去除首尾空格
                val idCard = activity.binding.etIdCard.text.toString().trim()
                // getRealNamedInfo runs in its own coroutine on the activity's lifecycleScope, so
                // it is cancelled if the activity is destroyed. This function does not wait for
                // it, so UserVerifyEvent below can be posted before it finishes.
                val scope = activity.lifecycleScope
                val handler = UserVerifyAuthedAction(activity)
                // 启动协程处理认证成功后的后续逻辑
                scope.launch { getRealNamedInfo(activity, handler) }
            } else {
                // 身份证验证失败，在UI界面显示错误提示信息
                activity.binding.tvMsg.setText(R.string.user_verify_not_match)
                // The mismatch case still falls through to posting UserVerifyEvent.
                activity.binding.tvMsg.setVisibility(View.VISIBLE)
            }
            
            // 发送实名认证结束事件
            org.greenrobot.eventbus.EventBus.getDefault().post(UserVerifyEvent())
        }
        
        is ApiResult.Failure -> {
            // 请求失败，关闭加载对话框
            activity.dismissLoading()
            
            // 根据错误码进行不同的处理
            if ((response.code) == 405) {
                // 405错误码弹出认证失败对话框
                val msg = response.msg ?: ""
                // The right button calls onConfirmButtonClicked, which clears the name and ID
                // inputs for a retry. The left button calls onCancelButtonClicked, which finishes
                // the activity. A null msg was already turned into an empty message above.
                val handler = UserVerifyDialogCallback(activity)
                val bind = CommonDialog.Builder(activity).apply {
                    title = StringUtils.getString(R.string.verify_failed, null)
                    message = msg
                    leftText = StringUtils.getString(R.string.menu_switch_close, null)     // "关闭"按钮
                    rightText = StringUtils.getString(R.string.restart_verify, null)     // "重新验证"按钮
                    rightListener = com.privilin.cloudpc.android.dialog.BaseDialog.DismissListener { handler.onConfirmButtonClicked() }
                    leftListener = com.privilin.cloudpc.android.dialog.BaseDialog.BaseDialogDismissListener { handler.onCancelButtonClicked() }
                }
                // The configured builder is built into a dialog and shown right away; this branch
                // leaves tvMsg untouched.
                bind.build().show()
            } else {
                // 其他错误，直接在UI界面显示错误信息
                activity.binding.tvMsg.setText(response.msg)
                // For codes other than 405, the server message is shown inline with no dialog.
                activity.binding.tvMsg.setVisibility(View.VISIBLE)
            }
            
            // 记录错误日志，包含错误码和错误消息
            LogUtils.d("--api UserVerifyRequest() Failure == ${response.code} , ${response.msg}")
        }
    }
}
