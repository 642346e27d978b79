/*
 * A V2TIM callback whose success and error handlers both do nothing, so mark-as-read results are
 * discarded.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.tencent.imsdk.v2.V2TIMCallback

/**
 * V2TIM 设置已读回调对象
 */
private class MarkConversationAsReadCallback : V2TIMCallback {
    override fun onSuccess() {
        // 已读设置成功
    }

    override fun onError(code: Int, desc: String?) {
        // 已读设置失败，忽略
    }
}
