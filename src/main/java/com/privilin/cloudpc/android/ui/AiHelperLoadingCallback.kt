/*
 * Turns the AI helper's input controls off while loading, then refreshes the send button and, in
 * most cases, the message list.
 */
package com.privilin.cloudpc.android.ui

class AiHelperLoadingCallback(private val activity: AiHelperActivity) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        with(activity.mBinding) {
            ivAiAvatar.isEnabled = !isLoading
            etInput.isEnabled = !isLoading
            labelsSuggestions.isEnabled = !isLoading
            activity.updateSendButton()
            // When loading starts the list is always refreshed. When loading ends with no
            // messages, such as a null list, it returns early and skips the refresh.
            if (!isLoading && activity.viewModel.messagesView.value.isNullOrEmpty()) return@with
            activity.refreshMessageList()
        }
    }
}
