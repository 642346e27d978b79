/*
 * Receives the face-verification page's result from JavaScript and posts SwitchEvent(true). It
 * opens the success URL only for status 200 and the failure URL otherwise, then closes the
 * activity.
 */
package com.privilin.cloudpc.android.ui

import bridge.JsCallbackListener
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.LogUtils
import app.event.SwitchEvent

/**
 * 百度人脸 H5 回调
 */
class BaiduFaceWebCallback(val activity: BaiduFaceWebActivity): JsCallbackListener{
    /**
     * H5 回调原生，根据状态码展示相应页面
     */
    override fun js2Native(status: String?, message: String?) {
        LogUtils.d(activity.className,"js2Native: $status  $message")
        EventBus.getDefault().post(SwitchEvent(true))
        // A null or non-numeric status counts as failure.
        if (status?.toIntOrNull() == 200){
            WebActivity.start(activity,activity.successUrl)
        }else{
            WebActivity.start(activity,activity.failedUrl)
        }
        activity.finish()
    }
}
