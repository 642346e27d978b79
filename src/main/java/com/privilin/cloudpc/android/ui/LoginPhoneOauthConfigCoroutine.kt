/*
 * Asks the repository which OAuth login platforms are enabled, then picks the login screen from
 * the answer. If any platform code equals "wechat", ignoring case, it switches to
 * ChooseLoginFragment. When WeChat is also installed, it fetches the mini-program config on the
 * activity's lifecycleScope. A null label, an empty list, a list without WeChat, or a Failure all
 * fall back to phone input.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.OauthConfigRequest
import com.privilin.cloudpc.android.network.entity.OauthLoginConfig
import com.privilin.cloudpc.android.ui.fragment.ChooseLoginFragment
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.PayCenter
import kotlinx.coroutines.CoroutineScope

class LoginPhoneOauthConfigCoroutine(private val activity: LoginPhoneActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val requests = listOf(OauthConfigRequest())
        val repository = activity.repository
        val oauthLoginConfig = OauthLoginConfig(requests)
        val apiResult = repository.getOauthLoginPlatforms(oauthLoginConfig)
        if (apiResult is ApiResult.Success) {
            activity.hideGlobalLoading()
            val sb = StringBuilder("--api getOauthConfig() == ")
            LogUtils.d(DialogHelper.successToString(apiResult, sb))
            val oauthLoginPlatform = apiResult.result
            val oauthLoginPlatformLabel = oauthLoginPlatform?.oauthLoginPlatformLabel
            // Either this check or the one on an empty value hands the user to phone input without
            // touching fragments.
            if (oauthLoginPlatformLabel == null) {
                activity.showPhoneInput()
                return
            }
            val value = oauthLoginPlatformLabel.value
            if (value.isEmpty()) {
                activity.showPhoneInput()
                return
            }
            // For example, codes ["phone", "WeChat"] take this branch, so the phone option is not
            // shown directly.
            if (value.any { it.code.equals("wechat", ignoreCase = true) }) {
                activity.switchFragment(ChooseLoginFragment.newInstance(activity.isGray), true)
                if (PayCenter.isWechatInstalled()) {
                    ConfigUtil2.getMiniProgramConfig(activity.lifecycleScope, PayInfoCallback(activity, EmptyAction))
                }
                return
            }
            activity.showPhoneInput()
        } else if (apiResult is ApiResult.Failure) {
            activity.hideGlobalLoading()
            val sb = StringBuilder("--api getOauthConfig() Failure == ")
            LogUtils.d(DialogHelper.failureToString(apiResult, sb, " , "))
            activity.showPhoneInput()
        }
    }
}
