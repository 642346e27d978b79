/*
 * Gathers the user id, channel and app version for assistant requests from app-wide sources;
 * userIdString gives the same id as decimal text.
 */
package com.privilin.cloudpc.android.network.request

import app.event.AppInfo
import com.blankj.utilcode.util.AppUtils
import com.privilin.cloudpc.android.utils.UserManager

object AiAssistantClientInfo {
    fun userId(): Long = UserManager.getUserId()
    fun userIdString(): String = userId().toString()
    fun channel(): String = AppInfo.channel
    fun appVersion(): String = AppUtils.getAppVersionName()
}
