/*
 * Logs whether setting the IM nickname succeeded or failed, at debug level, with no other action.
 */
package com.privilin.cloudpc.android.manager

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * 设置用户名回调
 */
class SetNicknameCallback : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        LogUtils.d("V2TIMManager 设置用户名失败 ${code}${desc}")

    }

    override fun onSuccess() {
        LogUtils.d("V2TIMManager 设置用户名成功")


    }


}
