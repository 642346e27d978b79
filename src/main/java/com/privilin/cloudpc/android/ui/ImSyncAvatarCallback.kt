/*
 * Logs the result of an IM avatar sync: failures at error level with code and description, success
 * at debug level.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback

class ImSyncAvatarCallback : V2TIMCallback {

    override fun onError(code: Int, desc: String?) {
        LogUtils.e("同步IM头像失败: code=" + code + ", desc=" + desc)
    }

    override fun onSuccess() {
        LogUtils.d("同步IM头像成功")
    }
}
