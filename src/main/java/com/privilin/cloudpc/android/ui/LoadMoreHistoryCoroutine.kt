/*
 * Loads one page of older assistant chat messages and merges it into the view model's message
 * list. load sets isLoadingMore, turns the oldest known timestamp into the request's createTime
 * and fetches on the IO dispatcher. It then appends the reversed page after the current messages,
 * drops repeats by dedupeKey and updates hasMore. After either a success or a failure result, it
 * clears isLoadingMore and sets usedTimesLive to the current time.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.assistant.AssistantDateHelper
import com.privilin.cloudpc.android.network.assistant.AssistantRepository
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.request.AssistantMessagesRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.HashSet

/**
 * AI助手对话加载更多历史记录的协程
 * 
 * 功能：
 * 1. 使用最旧消息的时间戳作为 createTime 请求更早的历史消息
 * 2. 支持时间格式转换：解析上游时间并转换为请求使用的格式，为空时使用当前时间
 * 3. 更新分页状态：加载完成后更新 hasMore（10条作为分页阈值）
 * 
 * @property viewModel ViewModel 实例（用于读写状态）
 * @property oldest 最旧消息的时间戳
 */
class LoadMoreHistoryCoroutine(
    private val viewModel: AiHelperViewModel,
    private val oldest: String?
) {
    
    companion object {
        /**
         * A page shorter than this is taken as the last page; for example, 7 returned messages set
         * hasMore to false but are still merged.
         */
        private const val BATCH_SIZE = 10
    }
    
    /**
     * 执行接口请求与分页数据拼接
     */
    suspend fun load() {
        viewModel.isLoadingMore = true
        
        val requestDateFormat = AssistantDateHelper.requestDateFormat
        // A null or blank oldest gives no anchor, so the current time is formatted and sent as
        // createTime.
        val createTime: String = if (oldest != null && !oldest.isBlank()) {
            // 依次尝试两种格式解析，均失败时保留原值
            val date: Date? = try {
                AssistantDateHelper.primaryParseFormat.parse(oldest)
            } catch (e: Exception) {
                try {
                    AssistantDateHelper.fallbackParseFormat.parse(oldest)
                } catch (e2: Exception) {
                    null
                }
            }
            // If neither format parses, the raw string is sent unchanged instead of failing the
            // request.
            if (date != null) requestDateFormat.format(date) else oldest
        } else {
            requestDateFormat.format(Date())
        }
        
        val params = AssistantMessagesRequest.create(createTime)
        
        val result: ApiResult<List<AssistantMessage>> = withContext(Dispatchers.IO) {
            AssistantRepository.fetchMessages(params)
        }
        
        when (result) {
            is ApiResult.Success -> {
                // 反转顺序后再拼接到当前列表
                val newMessages = (result.result ?: emptyList()).asReversed()
                // A null result counts as an empty page, which ends paging without touching the
                // list.
                if (newMessages.isEmpty()) {
                    LogUtils.d(
                        "AiHelperViewModel",
                        "loadMoreHistory success, no older messages, date=$createTime"
                    )
                    viewModel.updateHasMore(false)
                } else {
                    if (newMessages.size < BATCH_SIZE) {
                        viewModel.updateHasMore(false)
                    }
                    
                    val current = viewModel.messages.value ?: emptyList()
                    val mergedList = current + newMessages
                    val uniqueKeys = HashSet<String>()
                    // HashSet.add returns false for a key already seen, so only the first
                    // occurrence is kept; because current comes first, existing messages win over
                    // fetched copies.
                    val deduplicatedList = mergedList.filter { uniqueKeys.add(it.dedupeKey()) }
                    
                    // Equal size means every fetched message was already present; for example, 3
                    // current messages plus 10 duplicates still leave 3, so paging stops and the
                    // list is not reassigned.
                    if (deduplicatedList.size == current.size) {
                        LogUtils.d(
                            "AiHelperViewModel",
                            "loadMoreHistory success, no new messages after dedupe, date=$createTime"
                        )
                        viewModel.updateHasMore(false)
                    } else {
                        LogUtils.d(
                            "AiHelperViewModel",
                            "loadMoreHistory success, loaded=${newMessages.size}, total=${deduplicatedList.size}, date=$createTime"
                        )
                        viewModel.messages.value = deduplicatedList
                    }
                }
            }
            is ApiResult.Failure -> {
                LogUtils.e(
                    "AiHelperViewModel",
                    "loadMoreHistory failed, date=$createTime, code=${result.code}, msg=${result.msg}"
                )
                // On failure, hasMore and the list stay unchanged, so a later call can retry the
                // same createTime.
                viewModel.sendError.value = result
            }
        }
        viewModel.isLoadingMore = false
        // This runs after both result branches, and each call stores a new timestamp for observers
        // of usedTimesLive.
        viewModel.usedTimesLive.value = System.currentTimeMillis()
    }
}
