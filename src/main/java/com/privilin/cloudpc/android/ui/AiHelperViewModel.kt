/*
 * Holds the observable state of the AI assistant chat screen: the message list, recommended games,
 * loading and sending flags, error events and the remaining-questions hint. loadInitialData first
 * awaits the quota and then fetches history off the main thread. It falls back to recommended
 * games only when the history is empty or the fetch fails. Quota data always passes through
 * applyQuota, which stores clamped counts and sets quotaExhausted, and then through
 * updateRemainHint. Sending, resending, recommended-game questions and history paging are handed
 * to helper coroutines that receive this view model and write its fields.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.assistant.getAssistantMessagesCoroutine
import com.privilin.cloudpc.android.network.assistant.getAssistantQuotaCoroutine
import com.privilin.cloudpc.android.network.assistant.getRecommendedGamesTopCoroutine
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.entity.AssistantUsageQuota
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem
import com.privilin.cloudpc.android.network.request.AssistantMessagesRequest
import com.privilin.cloudpc.android.network.request.RecommendedGamesTopRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AI小助手 ViewModel（持有 UI 所需的可观察数据）。
 */
class AiHelperViewModel : ViewModel() {

    /** 推荐列表（无聊天记录或拉取失败时展示） */
    private val recommendedGames = MutableLiveData<List<RecommendedGameItem>>(emptyList())
    /**
     * Only loadRecommendedGames writes this list, and a failed fetch resets it to empty instead of
     * keeping the previous list.
     */
    val recommendedGamesView: LiveData<List<RecommendedGameItem>> = recommendedGames

    /** 聊天消息列表 */
    val messages = MutableLiveData<List<AssistantMessage>>(emptyList())
    /**
     * messages itself is public and mutable, so code outside this class can replace it; observers
     * should use messagesView.
     */
    val messagesView: LiveData<List<AssistantMessage>> = messages

    /** 初始化加载状态（历史拉取/无记录时拉推荐） */
    val loading = MutableLiveData(false)
    val loadingView: LiveData<Boolean> = loading

    /** 发送中状态 */
    val sending = MutableLiveData(false)
    val sendingView: LiveData<Boolean> = sending

    /** 业务失败事件 */
    val sendError = MutableLiveData<ApiResult.Failure?>()
    val sendErrorView: LiveData<ApiResult.Failure?> = sendError

    /**
     * Starts true and is changed only through updateHasMore, which keeps it equal to
     * hasMoreHistory.
     */
    val hintVisible = MutableLiveData(true)
    val hintVisibleView: LiveData<Boolean> = hintVisible

    /** 问答额度明细 */
    val usedTimesLive = MutableLiveData<Long?>()
    val usedTimesView: LiveData<Long?> = usedTimesLive

    private val totalTimesLive = MutableLiveData<Long?>()
    val totalTimesView: LiveData<Long?> = totalTimesLive

    /**
     * Null means no remaining-count hint is shown; updateRemainHint and markQuotaExhausted post to
     * it.
     */
    val remainHint = MutableLiveData<AiQuestionQuota?>()
    val remainHintView: LiveData<AiQuestionQuota?> = remainHint

    /** 额度用完事件 */
    val limitEvent = MutableLiveData<Unit?>()
    val limitEventView: LiveData<Unit?> = limitEvent

    /**
     * Set by markQuotaExhausted and cleared only by applyQuota when the used count is below the
     * total.
     */
    var quotaExhausted = false

    /** 下面几个字段来自 AssistantUsageQuota，额度用完时用于重建剩余次数提示 */
    var usedTimes: Int? = null
    var totalTimes: Int? = null
    private var membershipMaxTimes: Int? = null
    private var remainAskTime: Int? = null

    /**
     * Becomes true only after a successful recommended-games fetch and is never reset here.
     */
    var recommendedLoaded = false
    var chatLoaded = false

    /** 是否还有“更早的聊天记录”可供翻页（当前策略：拉到的消息数 < 10 时认为没有更多） */
    var hasMoreHistory = true

    /** Set while a "new dialog" request runs, so a second tap is ignored. */
    var isCreatingNewDialog = false

    /** Set while older history is being fetched. */
    var isLoadingMore = false

    /** Emits the time of a new session; the screen then resets its conversation view. */
    val newSessionEvent = MutableLiveData<Long>()

    /** Emits when a retry is refused because the quota is used up. */
    val retryBlockedEvent = MutableLiveData<Unit?>()

    /**
     * 进入页面或刷新后拉取初始数据。
     *
     * 流程：
     * 1) fetchQuota：获取次数信息
     * 2) getAssistantMessagesCoroutine：拉历史消息
     * 3) 若无聊天记录或拉取失败：再拉推荐游戏
     */
    fun loadInitialData() {
        // viewModelScope runs on the main thread, which lets the LiveData below be set directly
        // through .value, and the job is cancelled when the view model is cleared.
        viewModelScope.launch {
            loading.value = true
            // This is awaited first, so a quota carried by a history message (applied below)
            // overrides it when present.
            fetchQuota()

            val request = AssistantMessagesRequest.create()
            // The network call runs on the IO dispatcher, and withContext resumes on the main
            // thread with its result.
            val result = withContext(Dispatchers.IO) {
                getAssistantMessagesCoroutine(request)
            }

            when (result) {
                is ApiResult.Success -> {
                    // 反转接口返回的顺序
                    val list = (result.result ?: emptyList()).asReversed()
                    LogUtils.d("AiHelperViewModel", "loadInitialData success, count=${list.size}")
                    // For example, 10 messages keep the "more history" hint visible, while 7
                    // messages hide it.
                    updateHasMore(list.size)
                    messages.value = list

                    // 找到最后一条带 usageQuota 的消息，作为“当前额度”来源
                    list.lastOrNull { it.usageQuota() != null }
                        ?.usageQuota()
                        ?.let {
                            applyQuota(it)
                            updateRemainHint(it)
                        }

                    // When history exists, recommended games are not fetched at all.
                    if (list.isEmpty()) {
                        // 无聊天记录：拉推荐
                        loadRecommendedGames()
                    }
                }
                is ApiResult.Failure -> {
                    LogUtils.e("AiHelperViewModel", "loadInitialData failed, code=${result.code}, msg=${result.msg}")
                    // The failure is published on the same event that send failures use.
                    sendError.value = result
                    // 初始失败也拉推荐
                    loadRecommendedGames()
                }
            }

            loading.value = false
        }
    }

    /** 拉取“推荐游戏”Top */
    suspend fun loadRecommendedGames() {
        val request = RecommendedGamesTopRequest.create()
        val result = withContext(Dispatchers.IO) {
            getRecommendedGamesTopCoroutine(request)
        }
        when (result) {
            is ApiResult.Success -> {
                // On success the list is replaced and the flag is set. On failure the list is
                // cleared and the flag keeps its value.
                recommendedGames.value = result.result ?: emptyList()
                recommendedLoaded = true
            }
            is ApiResult.Failure -> recommendedGames.value = emptyList()
        }
    }

    /**
     * 拉取额度信息。
     */
    suspend fun fetchQuota() {
        val result = withContext(Dispatchers.IO) { getAssistantQuotaCoroutine() }
        when (result) {
            is ApiResult.Success -> {
                result.result?.let {
                    applyQuota(it)
                    updateRemainHint(it)
                }
            }

            is ApiResult.Failure -> {
                LogUtils.w("AiHelperViewModel", "fetchQuota failed, code=${result.code}, msg=${result.msg}")
                // Only code -10001 is surfaced as a UI error event; every other quota failure is
                // only logged.
                if(result.code == -10001)
                    sendError.value = result
            }
        }
    }

    /** 发送失败处理：4290 视为额度用完并触发 limit 事件，其余作为业务失败事件发出 */
    fun handleSendFailure(failure: ApiResult.Failure) {
        // Code 4290 marks the quota as used up and fires limitEvent. postValue delivers that event
        // on the main thread later, not at once.
        if (failure.code == 4290) {
            markQuotaExhausted()
            limitEvent.postValue(Unit)
        } else {
            sendError.value = failure
        }
    }

    /**
     * 用“消息内携带的 usageQuota”更新额度。
     *
     * 若消息未携带额度且此前剩余次数为1，则把额度视为用尽。
     */
    fun applyMessageQuota(message: AssistantMessage) {
        // This reads the hint before this message's quota is applied, so it reflects the state
        // before the reply.
        val beforeRemaining = remainHint.value?.remainingTimes
        val quota = message.usageQuota()
        if (quota != null) {
            applyQuota(quota)
            updateRemainHint(quota)
        }

        // For example, if the hint showed 1 remaining and the reply carries no quota, the last
        // question is taken as used.
        if (quota == null && beforeRemaining == 1) {
            markQuotaExhausted()
        }
    }

    /**
     * 根据额度更新本地次数；已用次数达到总次数时视为额度用尽。
     */
    private fun applyQuota(quota: AssistantUsageQuota) {
        // Clamping keeps the comparison below meaningful: used -3 is stored as 0 and total 0 as 1.
        // So used 5 of total 5 counts as exhausted, and used 4 of 5 clears the flag.
        val used = quota.usedTimes.toInt().coerceAtLeast(0) // <0记录为0
        val total = quota.totalTimes.toInt().coerceAtLeast(1) // <1记录为1

        usedTimes = used
        totalTimes = total
        membershipMaxTimes = quota.membershipMaxTimes?.toInt()
        remainAskTime = quota.remainAskTime?.toInt()

        if (used >= total) {
            markQuotaExhausted()
        } else {
            quotaExhausted = false
        }
    }

    /**
     * The hint is rebuilt from the stored counts only when both usedTimes and totalTimes are
     * known. If either is null, the inner let yields null, the elvis branch runs and the hint is
     * cleared.
     */
    private fun markQuotaExhausted() {
        quotaExhausted = true
        usedTimes?.let { used ->
            totalTimes?.let { total ->
                updateRemainHint(
                    AssistantUsageQuota(
                        used.toLong(),
                        total.toLong(),
                        membershipMaxTimes?.toLong(),
                        remainAskTime?.toLong()
                    )
                )
            }
        } ?: remainHint.postValue(null)
    }

    private fun updateRemainHint(quota: AssistantUsageQuota) {
        // Whether a hint is due and what count it shows are both decided by AssistantUsageQuota;
        // this method only posts the result.
        if (!quota.shouldShowRemainHint()) {
            remainHint.postValue(null)
            return
        }

        remainHint.postValue(AiQuestionQuota(remainingTimes = quota.remainingTimes()))
    }

    /** 是否已知额度耗尽（用于发送前阻断） */
    fun isQuotaExceeded(): Boolean {
        // When the counts are unknown, sending is allowed, so a message can go out before any
        // quota has loaded.
        if (quotaExhausted) return true
        val used = usedTimes ?: return false
        val total = totalTimes ?: return false
        return used >= total
    }

    /**
     * 发送聊天消息。
     *
     * - 发送中：直接返回（避免重复点）
     * - 额度已用完：触发 limit 事件（不走接口）
     * - 其余：标记发送中并由协程 SendAssistantMessageCoroutine 完成发送
     */
    fun sendMessage(callback: ((AssistantMessage) -> Unit)?, text: String) {
        // A send that starts while another one is marked in flight is ignored.
        if (sending.value == true) return

        // The quota check happens locally, and a blocked send makes no network call.
        if (isQuotaExceeded()) {
            limitEvent.postValue(Unit)
            return
        }
        sending.postValue(true)

        viewModelScope.launch {
            // The helper gets this view model and the callback so it can update state.
            // invoke(this) passes it the launched coroutine's scope.
            SendAssistantMessageCoroutine(text, this@AiHelperViewModel, callback).invoke(this)
        }
    }

    /**
     * For example, 12 messages give true and 9 give false.
     */
    fun updateHasMore(pageSize: Int) {
        // 当前返回数量 >= 10，就认为可能还有更多历史，继续显示“更多聊天记录”
        updateHasMore(pageSize >= 10)
    }

    fun updateHasMore(hasMore: Boolean) {
        hasMoreHistory = hasMore
        hintVisible.value = hasMoreHistory
    }

    /** A retry is refused once the quota is known to be used up. */
    fun isRetryBlocked(): Boolean = isQuotaExceeded()

    /** Starts a new conversation on the backend and clears this one. */
    suspend fun createNewDialog() {
        // The finally block clears the flag whether startNewSession returns, throws or is
        // cancelled, so a later tap is accepted.
        try {
            startNewSession()
        } finally {
            isCreatingNewDialog = false
        }
    }

    /** Sends the text of a failed user message again. */
    suspend fun resendMessage(messageId: Long, text: String, onAssistantReply: ((AssistantMessage) -> Unit)?) {
        retrySendMessageCoroutine(messageId, text, onAssistantReply)
    }

    /** Asks the assistant about a recommended game, shown as if the user had asked. */
    suspend fun executeRecommendedGame(gameId: String, userContent: String, onAssistantReply: ((AssistantMessage) -> Unit)?) {
        try {
            executeRecommendedGameCoroutine(gameId, this, userContent, onAssistantReply)
        } finally {
            // loading is cleared in a finally block, so it is reset even if the helper throws.
            loading.value = false
        }
    }

    /** Pages back through history before the oldest message shown. */
    suspend fun fetchHistoryBefore(oldest: String?) {
        LoadMoreHistoryCoroutine(this, oldest).load()
    }

    /**
     * The updated list is built with map and copy and then assigned, so observers receive a new
     * list. When no id matches, an equal list is still re-emitted.
     */
    fun updateMessageFlag(messageId: Long, isFailure: Boolean) {
        val currentList = messages.value ?: emptyList()
        val newList = currentList.map { message ->
            if (message.id == messageId) {
                message.copy(sendFailed = isFailure)
            } else {
                message
            }
        }
        messages.value = newList
    }

    /**
     * The current list is copied into a mutable list, the new messages are added at the end, and
     * the result is set through .value, which must happen on the main thread.
     */
    fun appendMessages(vararg newMessages: AssistantMessage) {
        val currentList = messages.value?.toMutableList() ?: mutableListOf()
        val list = newMessages.toList()
        currentList.addAll(list)
        messages.value = currentList
    }

    companion object
}
