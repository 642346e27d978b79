/*
 * Turns taps from the AI helper chat list into navigation, a cloud-computer launch, a payment
 * screen or a message resend for the hosting AiHelperActivity. Game cards open a game detail deep
 * link. The detail button fills PcGameManager's shared fields and posts a ClickCloudComputerEvent
 * on the default EventBus for its subscribers. Retrying reads and writes the activity's view model
 * state. The nested data objects are the callbacks passed to the navigation and resend calls.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.viewModelScope
import app.event.ClickCloudComputerEvent
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.getResolvedCloudComputerIdLong
import com.privilin.cloudpc.android.network.entity.getResolvedGameIcon
import com.privilin.cloudpc.android.network.entity.getResolvedGameId
import com.privilin.cloudpc.android.network.entity.getResolvedGameIdLong
import com.privilin.cloudpc.android.network.entity.getResolvedName
import com.privilin.cloudpc.android.network.entity.getResolvedPlayType
import com.privilin.cloudpc.android.ui.adapter.AiHelperMessageAdapter
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch

internal class AiHelperListener(private val activity: AiHelperActivity) : AiHelperMessageAdapter.AiHelperCallback {
    override fun onGameCardClick(item: RecommendedGameItem) {
        // Items with no resolvable game id are ignored, so no deep link is built.
        val gameId = item.getResolvedGameId() ?: return
        val deepLinkUri =
            ConfigUtil2.buildGameDetailUrl(gameId, "ai_helper", "")
        NavigationUtils.openDeeplinkWithParams(activity, deepLinkUri, null, AiHelperOpenAction)
    }

    override fun onGameDetailClick(item: RecommendedGameItem) {
        // When the item has no numeric cloud computer id, nothing is stored or posted. The
        // PcGameManager fields below are written only once that id exists.
        val cloudComputerId = item.getResolvedCloudComputerIdLong() ?: return
        PcGameManager.pcId = cloudComputerId.toString()
        PcGameManager.pcName = item.getResolvedGameIcon().orEmpty()
        PcGameManager.gameId = item.getResolvedName().orEmpty()
        PcGameManager.retryCount = 0
        EventBus.getDefault().post(
            ClickCloudComputerEvent(
                ClickComputerBean(
                    cloudComputerId = cloudComputerId.toString(),
                    title = item.getResolvedName().orEmpty(),
                    type = item.getResolvedPlayType(),
                    logicGameId = item.getResolvedGameIdLong()
                )
            )
        )
    }

    override fun onLinkClick(link: String) {
        // Only the three payment-related link keys open MemberPayActivity; every other link string
        // is ignored.
        when (link) {
            "subscribe",
            "repay",
            "upgrade" -> {
                MemberPayActivity.start(activity, 8)
            }

            else -> Unit
        }
    }

    override fun onRetryMessage(message: AssistantMessage) {
        // The guards run in order: ignored actions, then a send already in progress, then a retry
        // block. Only the blocked case emits retryBlockedEvent for the activity to react to; the
        // others return silently.
        if (activity.shouldIgnoreAction()) {
            return
        }
        val viewModel = activity.viewModel
        val id = message.id
        if (viewModel.sendingView.value == true) {
            return
        }
        if (viewModel.isRetryBlocked()) {
            viewModel.retryBlockedEvent.value = Unit
            return
        }
        // Only a message that failed to send can be retried
        val failedMessage = viewModel.messages.value.orEmpty()
            .firstOrNull { it.id == id && it.sendFailed } ?: return
        // Whitespace-only content trims to an empty string and ends the retry, so nothing blank is
        // resent.
        val content = failedMessage.content?.trim().orEmpty()
        if (content.isEmpty()) {
            return
        }
        // The sending flag is set on the calling thread before the coroutine starts.
        // ReplyReportAction is passed to resendMessage as its reply callback.
        viewModel.sending.value = true
        viewModel.viewModelScope.launch {
            viewModel.resendMessage(id, content, ReplyReportAction)
        }
    }

    override fun onContactService() {
        NavigationUtils.openDeeplinkWithParams(activity, "HMYDN:/customerService", null, CustomerServiceAction)
    }

    override fun onPromoAction(deepLink: String) {
        // Blank deep links are dropped instead of being opened.
        deepLink.takeIf { it.isNotBlank() }?.let {
            NavigationUtils.openDeeplinkWithParams(activity, it, null, SchemeOpenAction)
        }
    }

    /**
     * Stateless no-op callbacks; as data objects, each compares equal only to itself and prints
     * its own name.
     */
    internal data object AiHelperOpenAction : () -> Unit {
        override fun invoke() = Unit
    }

    private data object ReplyReportAction : (AssistantMessage) -> Unit {
        override fun invoke(message: AssistantMessage) {
            // Reports the message's AI reply type under the key "type" with the AI_REPLAY event.
            DialogHelper.reportLogEvent("type", message.resolveAiReplyType(), EventReporter, ReportEvent.AI_REPLAY)
        }
    }

    private data object CustomerServiceAction : () -> Unit {
        override fun invoke() = Unit
    }
    private data object SchemeOpenAction : () -> Unit {
        override fun invoke() = Unit
    }
}
