/*
 * Holds two mutable Boolean display switches, one for each named feature.
 */
package com.privilin.cloudpc.android.network.entity

data class FunctionShow(
    /**是否显示切换steam账号的功能*/
    var showSteamAccount: Boolean,
    var showSettingRecommend: Boolean,
)
