package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * 同步 IM 头像所需的回调类。
 */
class SyncAvatarCallback : V2TIMCallback {

    override fun onSuccess() {
        c_2.a("同步IM头像成功")
    }

    /**
     * A failure is only logged; the avatar sync is not retried.
     */
    override fun onError(code: Int, desc: String?) {
        c_2.c("同步IM头像失败: code=$code, desc=$desc")
    }
}
