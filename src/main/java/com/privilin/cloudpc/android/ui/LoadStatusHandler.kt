package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.widget.StatePageManager

/**
 * Follows the comment list's load state: on success the loading, the pull and the error page go
 * away; on failure the refresh ends as failed and the error page offers a retry.
 */
class LoadStatusHandler(private val activity: GameCommentActivity) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (state) {
            NetworkState.SUCCESS -> {
                activity.hideLoading()
                activity.mBinding.refreshLayout.finishRefresh()
                activity.mBinding.refreshLayout.finishLoadMore()
                activity.statePageManager.hideError()
            }
            NetworkState.ERROR -> {
                activity.hideLoading()
                activity.mBinding.refreshLayout.finishRefresh(false)
                activity.mBinding.refreshLayout.finishLoadMore(false)
                activity.statePageManager.showError(activity.mBinding.ffRoot, StatePageManager.Constants.CODE_NETWORK_ERROR)
                activity.statePageManager.setOnRetryClickListener { activity.loadComments() }
            }
            // LOADING: loadComments already shows the loading dialog.
            else -> {}
        }
    }
}
