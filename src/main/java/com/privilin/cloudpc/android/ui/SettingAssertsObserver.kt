/*
 * Observer for asset data on the settings screen: logs each update and binds the user status only
 * when both the assets and the status are non-null.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.MyAsserts

class SettingAssertsObserver(
    private val activity: SettingActivity
) : (MyAsserts?) -> Unit {
    override fun invoke(asserts: MyAsserts?) {
        LogUtils.d("--api SettingActivity initDataObserver Success == ")
        if (asserts?.userStatus != null) {
            activity.bindUserStatus(asserts.userStatus!!)
        }
    }
}
