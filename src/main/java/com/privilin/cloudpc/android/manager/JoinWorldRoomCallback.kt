/*
 * Logs the result of joining the global chat channel. On failure it also reports the error code
 * and description through EventReporter under a "message" extension key.
 */
package com.privilin.cloudpc.android.manager

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * 加入群聊回调
 */
class JoinWorldRoomCallback : V2TIMCallback {
    override fun onSuccess() {
        LogUtils.d("IMManager", "加入全局聊天频道成功")
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e("IMManager", "加入全局聊天频道失败, code:$code, desc:$desc")
        EventReporter.reportWithExtend(ReportEvent.GET_IM_SDK_MSG,"message","加入全局聊天频道失败, code:$code, desc:$desc")
    }
}
