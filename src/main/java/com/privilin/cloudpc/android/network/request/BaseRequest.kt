/*
 * Supplies device and app identity fields that each request class here inherits via its
 * no-argument constructor.
 */
package com.privilin.cloudpc.android.network.request

import android.os.Build
import app.event.AppInfo
import com.blankj.utilcode.util.AppUtils
import com.privilin.cloudpc.android.utils.UserManager

/**
 * Defaults are read at each construction; ccChannel and channel both take AppInfo.channel.
 */
open class BaseRequest(
    var did: String=UserManager.getAndroidId(),
    var clientType: String=AppInfo.clientType,
    var ccChannel: String= AppInfo.channel,
    var channel: String= AppInfo.channel,
    var pkg: String=AppUtils.getAppPackageName(),
    var ccVersion: String=AppUtils.getAppVersionName(),
    var ccOs: String=Build.VERSION.SDK_INT.toString(),
    var ccOsVersion: String=Build.VERSION.RELEASE
)
