/*
 * Function object for the bind page that ignores the config it receives, even null, posts a
 * LoginEvent and then closes the page.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.HmConfig
import app.event.LoginEvent
import org.greenrobot.eventbus.EventBus

/**
 * 绑定页收到 [HmConfig] 后的回调：发送事件并关闭页面。
 *
 * @param activity 微信/支付宝绑定页
 */
class BindConfigCallback(
    private val activity: BindWechatOrAliActivity
) : (HmConfig?) -> Unit {

    /**
     * The data argument is never read.
     */
    override operator fun invoke(data: HmConfig?) {
        EventBus.getDefault().post(LoginEvent())
        activity.finish()
    }
}
