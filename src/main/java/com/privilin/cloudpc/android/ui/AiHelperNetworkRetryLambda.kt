/*
 * Retry action for the AI helper screen: only while the network is connected does it clear the
 * error page, show the input area again and reload messages and initial data.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.utils.network.NetworkMonitor

class AiHelperNetworkRetryLambda(private val activity: AiHelperActivity) :
    Function0<Unit> {
    override fun invoke() {
        if (NetworkMonitor.getInstance().isConnected) {
            activity.statePageManager.hideError()
            activity.mBinding.llInputArea.visibility = View.VISIBLE
            activity.refreshMessageList()
            activity.viewModel.loadInitialData()
        }
    }
}
