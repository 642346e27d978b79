/*
 * Receives the result of an IM avatar sync and only logs it. Errors include the SDK code and
 * description.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * 同步 IM 头像所需的回调类。
 */
class SyncAvatarCallback : V2TIMCallback {

    override fun onSuccess() {
        LogUtils.d("同步IM头像成功")
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e("同步IM头像失败: code=$code, desc=$desc")
    }
}
