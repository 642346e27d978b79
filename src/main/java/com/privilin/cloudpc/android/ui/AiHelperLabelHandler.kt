/*
 * Serves the AI helper screen's label list and pull-to-refresh. A label carries either a
 * RecommendedGameItem or a String. A tap on either first checks the activity's sending state and
 * the question quota, then reports the click, hides the keyboard and sends a game request or a
 * text message. Pulling down saves the first visible row and its offset on the activity, then
 * loads the page of history before the oldest message.
 */
package com.privilin.cloudpc.android.ui

import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.getResolvedGameId
import com.privilin.cloudpc.android.network.entity.getResolvedName
import com.privilin.cloudpc.android.widget.LabelsView
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.KeyboardUtils

class AiHelperLabelHandler(val activity: AiHelperActivity) :
    LabelsView.LabelTextProvider<Any>, LabelsView.OnLabelClickListener, com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    /**
     * The cast is unchecked, so a label whose data is not a RecommendedGameItem throws; a missing
     * name gives an empty label.
     */
    override fun getLabelText(label: TextView, position: Int, data: Any?): CharSequence {
        val name = (data as RecommendedGameItem).getResolvedName()
        val text = name ?: ""
        return text
    }

    override fun onLabelClick(label: TextView, data: Any?, position: Int) {
        if (data is RecommendedGameItem) {
            if (!activity.isSending()) {
                if (activity.viewModel.isQuotaExceeded()) {
                    activity.showQuestionLimitDialog()
                } else {
                    // A recommended item with no resolvable game id is dropped silently, with no
                    // report and no request.
                    val gameId = data.getResolvedGameId()
                    if (gameId != null) {
                        val name = data.getResolvedName() ?: ""
                        EventReporter.reportWithParams(ReportEvent.AI_RECOM_CLICK, mapOf("content" to name))
                        KeyboardUtils.hideSoftInput(activity.binding.etInput)
                        val viewModel = activity.viewModel
                        val source = AssistantMessageReporter
                        val loading = viewModel.loading
                        // ignore the click while a request is still running
                        if (loading.value != true) {
                            // The quota is checked again here. When it is exceeded, the view
                            // model's limitEvent fires instead of the dialog shown above.
                            if (viewModel.isQuotaExceeded()) {
                                viewModel.limitEvent.setValue(Unit)
                            } else {
                                // loading is set synchronously before the coroutine starts, so a
                                // second tap that arrives before executeRecommendedGame runs
                                // already sees it as true.
                                loading.setValue(true)
                                viewModel.viewModelScope.launch {
                                    viewModel.executeRecommendedGame(gameId, name, source)
                                }
                            }
                        }
                    }
                }
            }
        } else if (data is String) {
            if (!activity.isSending()) {
                if (activity.viewModel.isQuotaExceeded()) {
                    activity.showQuestionLimitDialog()
                } else {
                    EventReporter.reportWithParams(ReportEvent.AI_RECOM_CLICK, mapOf("content" to data))
                    KeyboardUtils.hideSoftInput(activity.binding.etInput)
                    activity.viewModel.sendMessage(AssistantReplyReporter, data)
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // Only a non-empty message list with hintVisible true reaches the history logic; every
        // other case falls through and finishes the refresh at once.
        val list = activity.viewModel.messagesView.value
        if ((list ?: emptyList()).isNotEmpty()) {
            if (activity.viewModel.hintVisible.value == true) {
                val manager = activity.binding.rvMessages.layoutManager as? LinearLayoutManager ?: return
                val firstPos = manager.findFirstVisibleItemPosition()
                val view = manager.findViewByPosition(firstPos)
                // A row without a view gets offset 0. For example, row 3 with its top at -40 px is
                // saved as (3, -40).
                val offset = view?.top ?: 0
                // keep the current scroll position while older history is loaded
                activity.scrollPending = true
                activity.pendingScrollRange = firstPos to offset
                val viewModel = activity.viewModel
                val usedTimesLive = viewModel.usedTimesLive
                // Only when recommendations are not loaded and more history exists is the oldest
                // message's createdAt used as the cursor for the earlier page.
                if (!viewModel.recommendedLoaded && viewModel.hasMoreHistory) {
                    val createdAt = viewModel.messages.value?.firstOrNull()?.createdAt
                    if (createdAt != null && !createdAt.isBlank()) {
                        viewModel.viewModelScope.launch {
                            viewModel.fetchHistoryBefore(createdAt)
                        }
                        return
                    }
                    LogUtils.w("AiHelperViewModel", "loadMoreHistory skipped, oldest createdAt is blank")
                    usedTimesLive.postValue(System.currentTimeMillis())
                    return
                }
                usedTimesLive.postValue(System.currentTimeMillis())
                return
            }
        }

        activity.updateRefreshEnabled()
        activity.binding.refreshLayout.finishRefresh(true)
    }
}
