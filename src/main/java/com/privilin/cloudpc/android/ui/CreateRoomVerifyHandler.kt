/*
 * When verification returns, shows the loading dialog and launches createRoomCoroutine in the view
 * model's scope with the game, the constructor strings and the typed password.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo
import com.privilin.cloudpc.android.network.entity.VerifyInfo
import kotlinx.coroutines.launch

/**
 * 创建房间验证结果处理器。
 * 根据验证信息发起创建房间协程。
 */
class CreateRoomVerifyHandler(
    private val activity: CreateRoomActivity,
    private val gameInfo: SameScreenGameInfo,
    private val string: String,
    private val resolution: String,
) : (VerifyInfo?) -> Unit {
    override fun invoke(verifyInfo: VerifyInfo?) {
        activity.showLoading("")
        val viewModel = activity.viewModel
        // verifyInfo is never used, so null proceeds the same way. The password is read before
        // launch, fixing the text as it is at this moment.
        val password = activity.binding.tvPassword.text.toString()
        viewModel.viewModelScope.launch {
            createRoomCoroutine(gameInfo, string, password, resolution, viewModel)
        }
    }
}
