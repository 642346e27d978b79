/*
 * Starts a fresh assistant session by showing loading, running the repository call on the IO
 * dispatcher, and then either clearing the chat state or publishing the failure. The finally block
 * clears loading and resets chatLoaded on every outcome, including a thrown exception.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.assistant.AssistantRepository
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.AssistantNewSessionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 重新开启新会话（挂起实现）
 */
internal suspend fun AiHelperViewModel.startNewSession() {
    try {
        loading.value = true
        val request = AssistantNewSessionRequest.create()
        // Only the network call leaves the caller's context; every state write around it runs
        // where the function was called.
        val result = withContext(Dispatchers.IO) {
            AssistantRepository.createNewSession(request)
        }

        // 若成功，重置聊天状态
        if (result is ApiResult.Success) {
            messages.value = emptyList()
            remainHint.postValue(null)
            usedTimes = null
            totalTimes = null
            quotaExhausted = false
            // A timestamp gives each reset a new value, so observers see back-to-back new sessions
            // as separate events.
            newSessionEvent.value = System.currentTimeMillis()
            // 重新拉取配额信息
            fetchQuota()
        }

        if (result is ApiResult.Failure) {
            LogUtils.e("AiHelperViewModel",
                "startNewSession failed, code=${result.code}, msg=${result.msg}")
            sendError.value = result
        }
    } finally {
        // chatLoaded goes false even when the call fails, so the chat is treated as not loaded
        // after any attempt.
        chatLoaded = false
        loading.value = false
    }
}
