package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.HmConfig
import app.event.LoginEvent
import s8.c_2

class PadLoginFinishHandler(private val activity: PadLoginActivity) : (HmConfig) -> Unit {
    override fun invoke(config: HmConfig) {
        // Posts a LoginEvent, then closes the pad login screen. The config is not used.
        c_2.b().e(LoginEvent())
        activity.finish()
    }
}
