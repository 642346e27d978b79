/*
 * Logs the outcome of an IM SDK call that takes a V2TIMCallback. Both success and failure are only
 * logged and have no other effect.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * IM 头像同步回调
 * 用于同步头像给 IM 后回调
 */
class ImAvatarSyncCallback : V2TIMCallback {
    override fun onSuccess() {
        LogUtils.d("同步IM头像成功")
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e("同步IM头像失败: code=${code}, desc=${desc}")
    }
}
