/*
 * Saves settings with saveSteamAccount set to the opposite of steamAccountOn, keeps recommendation
 * unchanged, and passes type 1.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.MyUserConfig

/** 将同步机器人开关取反并保存设置。 */
fun SettingActivity.toggleUserConfig() {
    val function = MyUserConfig(
        saveSteamAccount = !steamAccountOn,
        personalizedRecommendation = recommendOn
    )
    setFunctionSwitch(function, 1)
}
