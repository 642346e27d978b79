/*
 * Chains push setup steps. After the registration ID is set, onSuccess registers push using the
 * sign's sdkAppId and clientSecretKey. RegisterPushCallback then asks for the registration ID, and
 * GetRegistrationIdCallback logs it. Every error handler only logs, so the chain stops at the
 * first failure.
 */
package com.privilin.cloudpc.android.manager

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.network.entity.ImSign
import com.tencent.qcloud.tim.push.TIMPushCallback
import com.tencent.qcloud.tim.push.TIMPushManager

/**
 * 设置注册ID回调
 */
class SetRegistrationIdCallback(
    private val imSign: ImSign,
    private val pushManager: TIMPushManager
) : TIMPushCallback<Any>() {
    override fun onError(code: Int, msg: String?, data: Any?) {
        LogUtils.e("IMManager", "setRegistrationID error: code=$code, msg=$msg")
    }

    override fun onSuccess(data: Any?) {

        val appKey = imSign.clientSecretKey
        val sdkAppId = imSign.sdkAppId
        // 先转成Int，如果null则设为-1
        val sdkAppIdInt = sdkAppId?.toInt() ?: -1


        LogUtils.d(
            "IMManager",
            "setRegistrationID success: $data,sdkAppId=$sdkAppIdInt"
        )

        // registerPush gets the application instance from HmApp.
        val application = HmApp.getInstance()
        pushManager.registerPush(
            application,
            sdkAppIdInt,
            appKey,
            RegisterPushCallback(pushManager)
        )

    }

    /**
     * 注册推送回调
     */
    class RegisterPushCallback(private val pushManager: TIMPushManager) : TIMPushCallback<Any>() {
        override fun onError(code: Int, msg: String, data: Any?) {
            LogUtils.e("IMManager", "registerPush error: code=$code, msg=$msg")
        }

        override fun onSuccess(data: Any?) {
            // The registration ID is read back only after push registration succeeds.
            pushManager.getRegistrationID(GetRegistrationIdCallback())

        }

        class GetRegistrationIdCallback : TIMPushCallback<Any>() {
            override fun onError(code: Int, msg: String, data: Any?) {
                LogUtils.e("IMManager", "getRegistrationID error: code=$code, msg=$msg")

            }

            override fun onSuccess(data: Any?) {
                // The logged data is the result of getRegistrationID, though the text says
                // registerPush.
                LogUtils.d("IMManager", "registerPush success: $data")

            }
        }
    }
}
