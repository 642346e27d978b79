/*
 * Runs after verification: it shows a loading indicator on the current activity, then asks the PC
 * view model to join the room with the stored room id and password.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.RoomList
import com.privilin.cloudpc.android.network.entity.VerifyInfo

class PcVerifyCallback(
    private val activity: MainActivity,
    private val info: RoomList,
    private val pwd: String
) : (VerifyInfo?) -> Unit {

    override fun invoke(verifyInfo: VerifyInfo?) {
        (HmApp.instance.currentActivity as BaseActivity<*>).showLoading("")
        activity.pcViewModel.joinRoom(info.roomId, pwd)
    }
}
