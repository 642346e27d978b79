/*
 * Adapts the cloud-gaming SDK's login listener to a caller-supplied GmCgCallBack<Void>: each login
 * result is logged, then reported either as success or as an error carrying the same code and
 * detail message.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.gamematrix.gmcg.api.GmCgCallBack
import com.tencent.gamematrix.gmcg.api.GmCgCallBackError
import com.tencent.gamematrix.gmcg.api.GmCgError
import com.tencent.gamematrix.gmcg.api.GmCgSdkLoginListener

class GmCgLoginListener(private val callback: GmCgCallBack<Void>) : GmCgSdkLoginListener {
    override fun onGmCgSdkLoginMessage(message: String?) {
        super.onGmCgSdkLoginMessage(message)
    }

    override fun onGmCgSdkLoginResult(error: GmCgError) {
        LogUtils.d("--GMCG 鉴权结果 == ${error.errorCode} , ${error.detailErrorMsg}")
        if (GmCgError.isOK(error)) {
            // Void has no instance, so null is the only value success can carry.
            callback.onSuccess(null)
            return
        }
        callback.onError(GmCgCallBackError(error.errorCode, error.detailErrorMsg))
    }
}
