/*
 * Saves the two settings switches through setFunctionSwitch. The recommend flag is sent inverted,
 * so a recommendOn of true sends false.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.MyUserConfig

class SaveUserConfigAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.setFunctionSwitch(MyUserConfig(
            activity.steamAccountOn,
            !activity.recommendOn
        ), 2)
    }
}
