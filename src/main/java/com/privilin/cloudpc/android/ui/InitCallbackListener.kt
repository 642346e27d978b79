/*
 * Relays the result of HMCP manager initialisation to the callbacks the activity supplied, logging
 * each result. On failure the stored bid and channel id are blanked before onFail runs, so the
 * caller already sees the cleared values.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.hmcp.listeners.OnInitCallBackListener

class InitCallbackListener(
    private val onSuccess: () -> Unit,
    private val activity: MainActivity,
    private val onFail: () -> Unit
) : OnInitCallBackListener {

    override fun fail(message: String?) {
        LogUtils.d("initHmcpManager fail, message = $message")
        // clear the stored bid and channel id
        SpHelper.getInstance("").putString("sp_bid", "", true)
        SpHelper.getInstance("").putString("sp_channel_id", "", true)
        onFail()
    }

    override fun success() {
        LogUtils.d("initHmcpManager success")
        onSuccess()
    }
}
