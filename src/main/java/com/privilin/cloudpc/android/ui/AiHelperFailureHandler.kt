/*
 * Turns a failed AI helper request into user feedback, always as a toast and, for code -10001 with
 * no messages yet, also by replacing the chat with the error page. Each non-null branch then sets
 * viewModel.sendError back to null.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.KeyboardUtils

/**
 * AI 助手失败回调处理器。
 * 根据错误类型展示 Toast 或空状态页。
 */
class AiHelperFailureHandler(private val activity: AiHelperActivity) : (ApiResult.Failure?) -> Unit {
    override fun invoke(failure: ApiResult.Failure?) {
        // A null failure does nothing at all, and sendError keeps its value.
        if (failure == null) return
        when {
            failure.code == -10001 -> {
                ToastUtils.showShort(activity.getString(R.string.network_off))
                // Only when messagesView is null or empty is the chat hidden. If messages are
                // already shown, only the toast appears and the conversation stays visible.
                val noMessages = activity.viewModel.messagesView.value.isNullOrEmpty()
                if (noMessages) {
                    activity.dismissLoading()
                    activity.binding.scrollHero.visibility = View.GONE
                    activity.binding.refreshLayout.visibility = View.GONE
                    activity.binding.llInputArea.visibility = View.GONE
                    KeyboardUtils.hideSoftInput(activity.binding.etInput)
                    activity.statePageManager.showError(activity.binding.flContent, 1)
                }
                activity.viewModel.sendError.value = null
            }
            failure.code == 4291 -> {
                // The server's msg wins. With msg null, this code falls back to a different string
                // than the else branch does.
                ToastUtils.showShort(failure.msg ?: activity.getString(R.string.ai_helper_session_busy))
                activity.viewModel.sendError.value = null
            }
            else -> {
                ToastUtils.showShort(failure.msg ?: activity.getString(R.string.network_off))
                activity.viewModel.sendError.value = null
            }
        }
    }
}
