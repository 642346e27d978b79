/*
 * Posts a LoginEvent on the default EventBus and then finishes BindPhoneActivity for any config,
 * including null; the config itself is never read.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.HmConfig
import app.event.LoginEvent

/**
 * 绑定手机号配置结果处理器。
 * 发送登录事件并关闭页面。
 */
class BindPhoneConfigHandler(private val activity: BindPhoneActivity) : (HmConfig?) -> Unit {
    override fun invoke(config: HmConfig?) {
        org.greenrobot.eventbus.EventBus.getDefault().post(LoginEvent())
        activity.finish()
    }
}
