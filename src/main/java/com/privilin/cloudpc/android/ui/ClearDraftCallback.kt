/*
 * Logs the outcome of clearing a conversation draft. A success goes to debug and a failure goes to
 * error with code and description, both tagged with the activity's className and the conversation
 * id.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * [C2CChatActivity] 清除会话草稿的结果回调：记录成功或失败日志
 */
class ClearDraftCallback(
    private val activity: C2CChatActivity,
    private val conversationId: String,
) : V2TIMCallback {
    override fun onSuccess() {
        LogUtils.d(activity.className, "清除草稿成功: conversationID=$conversationId")
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "清除草稿失败, code:$code, desc:$desc, conversationID=$conversationId")
    }
}
