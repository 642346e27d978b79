/*
 * Login-finish callback taking an HmConfig: it posts a LoginEvent to the default EventBus and then
 * finishes the pad login activity.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.HmConfig
import app.event.LoginEvent
import org.greenrobot.eventbus.EventBus

class PadLoginFinishHandler(private val activity: PadLoginActivity) : (HmConfig) -> Unit {
    override fun invoke(config: HmConfig) {
        EventBus.getDefault().post(LoginEvent())
        activity.finish()
    }
}
