/*
 * Reacts to network-state changes on the profile screen. A drop hides the content and shows the
 * error page. A reconnect hides the error, shows the content and refreshes the profile.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.view.View
import com.privilin.cloudpc.android.utils.network.NetworkState
import kotlinx.coroutines.flow.FlowCollector

internal class MainMineNetworkCollector(
    private val fragment: UserProfileFragment,
) : FlowCollector<NetworkState> {
    override suspend fun emit(value: NetworkState) {
        // Repeated emissions with the same connectivity are ignored. Only real transitions
        // continue past here.
        if (fragment.isConnected == value.isConnected()) return
        // The flag is stored before the binding and manager checks. A transition that arrives
        // before the views exist is therefore recorded but not applied.
        fragment.isConnected = value.isConnected()
        // 绑定尚未初始化时不处理
        val binding = try {
            fragment.mBinding
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        // Without a state-page manager, nothing on screen changes.
        val manager = fragment.mainMineStatePageManager ?: return
        if (value.isConnected()) {
            manager.hideError()
            binding.clContent.visibility = View.VISIBLE
            fragment.refreshUserProfile(binding.refreshLayout)
        } else {
            binding.clContent.visibility = View.GONE
            manager.showError(binding.root, 1)
        }
    }
}
